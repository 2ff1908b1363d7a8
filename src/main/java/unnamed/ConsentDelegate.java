/*
 * Forwards consent requests and initialization to a ConsentManager that it creates in
 * attachApplication, after the base class has handled the application. attachApplication must run
 * first: until it does the manager field is null, and either forwarding call would throw a
 * NullPointerException.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class ConsentDelegate extends BaseBillingService implements ConsentCallback {
	private ConsentManager consentManager;

	@Override
	public void requestConsent(ResultCallback4<Boolean> sp) {
		long _st = System.currentTimeMillis();
		consentManager.requestConsent(sp);
		long _et = System.currentTimeMillis();
		long _spt = 1743152472971L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
	}

	@Override
	public void initialize(Context context) {
		long _st = System.currentTimeMillis();
		consentManager.initialize(context);
		long _et = System.currentTimeMillis();
		long _spt = 1743152472971L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
	}

	@Override
	public void attachApplication(Application application) {
		long _st = System.currentTimeMillis();
		super.attachApplication(application);
		// A second call replaces the manager, and any state held by the earlier one is dropped.
		consentManager = new ConsentManager();
		long _et = System.currentTimeMillis();
		long _spt = 1743152472971L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
	}
}
