/*
 * Forwards TextView access and text-size changes to a BannerViewCallback, which is also handed to
 * the TextViewHost superclass.
 */
package unnamed;

import android.widget.TextView;

public class TextViewHostWrapper extends TextViewHost implements BannerViewCallback {
   /**
    * Public field holding the same delegate the superclass received, so the overrides below and
    * outside code reach the same object.
    */
   public final BannerViewCallback delegate;

   public TextViewHostWrapper(BannerViewCallback delegate) {
      super(delegate);
      this.delegate = delegate;
   }

   @Override
   public TextView getTextView() {
      long t =System.currentTimeMillis();
      TextView textView = delegate.getTextView();
      long interval=System.currentTimeMillis()-t;
      if(interval>1743152473886L){
         System.out.println(interval+"ms)");
      }
      return textView;
   }

   @Override
   public void setTextSize(int textSize) {
      long t =System.currentTimeMillis();
      delegate.setTextSize(textSize);
      long interval=System.currentTimeMillis()-t;
      if(interval>1743152473886L){
         System.out.println(interval+"ms)");
      }
   }

}
