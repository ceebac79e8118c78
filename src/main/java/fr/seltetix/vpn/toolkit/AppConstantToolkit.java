/*
 * Holds the fixed values the SOAP client uses to reach the tracking service. These are the
 * endpoint URL, the XML namespace, and the operation and parameter names that ToolkitManager puts
 * into each request.
 */
package fr.seltetix.vpn.toolkit;

public class AppConstantToolkit {

	/**
	 * Read once, when the class loads, from the system property
	 * "supervisionagent.vpn.toolkit.url", with the literal as fallback. Setting the property after
	 * the class is loaded changes nothing.
	 */
	public final static String URL_BALISEGPS = System.getProperty("supervisionagent.vpn.toolkit.url", "http://gpstracker.example/services/BGPSTK");
	/**
	 * Set as the namespace of every request object and parameter. It is also joined straight to
	 * the operation name to form the SOAPAction header.
	 */
	public final static String NAMESPACE_BALISEGPS = "http://gpstrackertk.example";

	public final static String METHOD_CONNECT_NAME = "autentificate";
	public final static String METHOD_CONNECTFAVUSER_NAME = "connectFavUser";
	public final static String METHOD_CONNECTUSER_NAME = "connectUser";
	public final static String METHOD_GETPHONES_NAME = "getPhones";
	public final static String METHOD_GETPHONES_PARAM_ONLYLOCALIZABLE = "onlyLocalizable";
	public final static String METHOD_GETTECH_NAME = "getTechnician";
	public final static String METHOD_GETTECH_PARAM_IDTECH = "id_tech";
	/**
	 * InvokeMethod compares the first parameter's name with the literal "sessionKey" when it swaps
	 * in a new key after reconnecting, so this value must stay identical to that literal.
	 */
	public final static String METHOD_PARAM_SESSIONKEY = "sessionKey";
	public final static String METHOD_CLOSE_NAME = "close";
	public final static String METHOD_GETALIAS_NAME = "getAlias";
	public final static String METHOD_GETUSER_NAME = "getUser";
	public static final String METHOD_GETOPTIONPHONE_NAME = "getOptionPhone";
	public static final String METHOD_GETOPTIONPHONE_PARAM_PHONEID = "phoneId";
	public static final String METHOD_GETOPTIONPHONE_PARAM_OPTIONKEY = "optionKey";
	public static final String METHOD_GETJOINEDFILE_NAME = "getJoinedFile";
	public static final String METHOD_GETJOINEDFILE_PARAM_FILE = "name";
	public final static String METHOD_TIME_NAME = "getTime";
	public final static String METHOD_GETOPTIONSPHONE_NAME = "getOptionsPhone";
	public final static String METHOD_GETOPTIONSPHONE_PARAM_PHONEID = "phoneId";
	public final static String METHOD_CONNECTUSER_PARAM_LOGIN = "login";
	public final static String METHOD_CONNECTUSER_PARAM_PASSWORD = "password";

	public final static String METHOD_CONNECT_PARAM_LOGIN = "login";
	public final static String METHOD_CONNECT_PARAM_PASSWORD = "password";
	public final static String METHOD_CONNECT_PARAM_IP = "ip";
	public final static String METHOD_CONNECT_PARAM_LANGUAGE = "language";

	public static final int PICTURE_SYNCRHONISED = -20;

}
