package byy.qml.android.model.obj;

/**
 * One ad network's entry of the mediation config.<br>
 * 一个广告商的配置
 */
public class Ration {
	
	/**
	 * The network's id for this app (Adwo's id).
	 */
	public String key;
	
	/**
	 * Whether the network is asked for test ads.
	 */
	public boolean testmodel;
}
