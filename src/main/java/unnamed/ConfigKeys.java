/*
 * Exposes eight string constants, each made by passing an encoded literal to StringDecoder.decode
 * once, when the interface is first initialized.
 */
package unnamed;

public interface ConfigKeys {
	public final String configKey1 = StringDecoder.decode("");
	public final String configKey2 = StringDecoder.decode("");
	public final String configKey3 = StringDecoder.decode("");
	public final String configKey4 = StringDecoder.decode("");
	public final String configKey5 = StringDecoder.decode("");
	public final String configKey6 = StringDecoder.decode("");
	public final String configKey7 = StringDecoder.decode("");
	public final String configKey8 = StringDecoder.decode("");
}
