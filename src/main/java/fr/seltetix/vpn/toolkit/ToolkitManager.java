/*
 * A single shared client for the tracking SOAP service. It logs in as an alias, then as a user,
 * and keeps the session key, the replayable credentials, the alias and the user in instance
 * fields. Each remote operation builds its parameters and goes through InvokeMethod, which creates
 * the request and envelope and posts them with MakeCall. When the reply is a fault naming
 * NotConnectedException, InvokeMethod logs in again with the stored credentials and retries.
 * openSession, or connectAlias, must succeed first so that a session key and credentials exist.
 * Almost every failure is caught here and turned into null, -1, false or "unknown" rather than
 * thrown.
 */
package fr.seltetix.vpn.toolkit;

import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import fr.seltetix.vpn.toolkit.obj._Alias;
import fr.seltetix.supervisionagent.obj.toolkit._OptionPhone;
import fr.seltetix.vpn.toolkit.obj._OptionPhoneList;
import fr.seltetix.supervisionagent.obj.toolkit._Phone;
import fr.seltetix.vpn.toolkit.obj._Picture;
import fr.seltetix.vpn.toolkit.obj._Technician;
import fr.seltetix.vpn.toolkit.obj._User;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class ToolkitManager {
	/**
	 * Created on the first getInstance call; all callers then share this object's session state.
	 */
	private static ToolkitManager instance;
	/**
	 * Null while no session is open. connectAlias sets it from the server reply, closeConnexion
	 * clears it, and InvokeMethod clears it before a reconnect. Nearly every call sends it as its
	 * first parameter.
	 */
	private String sessionKey = null;
	private _Alias alias = null;
	private _User user = null;
	/**
	 * Saved only after a successful alias login, so that connectAlias() and the reconnect path can
	 * replay it.
	 */
	private String loginAlias;
	/**
	 * Last login that connectUser or connectFavUser got a user for; connectUser() replays it.
	 */
	private String loginUser;
	private String pwdAlias;
	private String pwdUser;
	/**
	 * Set by openSession and closeConnexion.
	 */
	private boolean connected;

	private ToolkitManager() {
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	/**
	 * Return de instance of the manager
	 * 
	 * @return
	 */
	public static ToolkitManager getInstance() {

		if (instance == null) {
			instance = new ToolkitManager();
		}

		return instance;
	}

	/**
	 * Connect alias
	 * 
	 * @param pLogin
	 * @param pPass
	 * @return
	 */
	public String connectAlias(String pLogin, String pPass) {
		try {
			// Connexion to the SOAP server
			SoapSerializationEnvelope lEnv = InvokeMethod(
					AppConstantToolkit.METHOD_CONNECT_NAME, new PropertyInfo[] {
							setPropertyInfo(
									AppConstantToolkit.METHOD_CONNECT_PARAM_LOGIN,
									pLogin),
							setPropertyInfo(
									AppConstantToolkit.METHOD_CONNECT_PARAM_PASSWORD,
									pPass),
							setPropertyInfo(
									AppConstantToolkit.METHOD_CONNECT_PARAM_IP,
									""),
							setPropertyInfo(
									AppConstantToolkit.METHOD_CONNECT_PARAM_LANGUAGE,
									"fr_FR") });

			// Response Treatment
			SoapPrimitive response = (SoapPrimitive) lEnv.getResponse();
			// The server answers the alias login with the session key as a primitive. It is stored
			// together with the credentials only when a reply exists.
			if (response != null) {
				sessionKey = response + "";
				loginAlias = pLogin;
				pwdAlias = pPass;
				return sessionKey;
			} else {
				return null;
			}
		} catch (Exception _e) {
			System.out.println("Echec de la connexion");
			_e.printStackTrace();
			// Any failure, including a null envelope from MakeCall that makes getResponse throw,
			// returns "unknown". The sessionKey field is left untouched, so callers that check the
			// field rather than the return value see its previous value.
			return "unknown";
		}
	}

	/**
	 * Recuperation de l'heure du serveur
	 * 
	 * @return
	 */
	public long getTime() {
		try {
			long lTime = 0;

			// Sent with no parameters, so no session key is needed.
			SoapSerializationEnvelope envelope = InvokeMethod(
					AppConstantToolkit.METHOD_TIME_NAME, null);

			SoapPrimitive tReponse = (SoapPrimitive) envelope.getResponse();
			// The reply's text form must be a decimal number. Anything else, or a failed call,
			// ends in the catch and returns -1.
			lTime = Long.parseLong(tReponse + "");
			return lTime;
		} catch (Exception e) {
			return -1;
		}
	}

	public void downloadPicture(String name) {
		// A fresh _Picture holding only the name. The path set on it is not returned, so this
		// overload only writes the file.
		_Picture picture = new _Picture();
		picture.setName(name);
		downloadPicture(picture);
	}

	public void downloadPicture(_Picture picture) {
		// A null result means the download or decode failed. No file is written and the picture's
		// path stays unchanged.
		final byte[] joined = getJoinedFile(picture.getName());

		System.out.println("ToolkitManager.downloadPicture() name = "
				+ picture.getName() + " - article :" + picture.getArticle()
				+ " - test :" + picture.getTest() + " - itpName"
				+ picture.getItpname() + " - response date : "
				+ picture.getResponseDate());
		if (joined != null) {
			try {
				// The file goes into the shared Pictures directory under the picture's own name.
				// An existing file with that name is overwritten.
				String path = Environment
						.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_PICTURES).getPath()
						+ File.separator + picture.getName();
				System.out.println("Enregistrement de la photo a l'emplacement :"
						+ path);
				FileOutputStream out = new FileOutputStream(new File(path));
				try {
					out.write(joined);
				} finally {
					out.close();
				}
				// Reached only after the write and the close both succeed, so a set path means a
				// complete file.
				picture.setPath(path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Charge un fichier depuis le serveur Toolkit
	 * 
	 * @param pFileName
	 * @return
	 */
	public byte[] getJoinedFile(String pFileName) {
		SoapSerializationEnvelope lEnv;
		try {
			System.out.println("-> ToolkitManager.getJoinedFile() : file = "
					+ pFileName);

			lEnv = InvokeMethod(
					AppConstantToolkit.METHOD_GETJOINEDFILE_NAME,
					new PropertyInfo[] {
							setPropertyInfo(
									AppConstantToolkit.METHOD_PARAM_SESSIONKEY,
									sessionKey),
							setPropertyInfo(
									AppConstantToolkit.METHOD_GETJOINEDFILE_PARAM_FILE,
									pFileName) });
			// The result text is the file content encoded in Base64. Base64.DEFAULT decoding turns
			// it back into raw bytes.
			Object lResponse = lEnv.getResult();

			// A null envelope, a null result or bad Base64 all throw here and lead to the null
			// return.
			byte[] lImageBytes = Base64.decode(lResponse.toString(),
					Base64.DEFAULT);
			System.out.println("joinedFile = " + lImageBytes.length + " bytes");
			return lImageBytes;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fermeture de la session
	 * 
	 * @return true si la deconnexion a reussi
	 */
	public boolean closeConnexion() {
		boolean lConnexionStatus = false;
		try {
			System.out
					.println("Demande de deconnexion avec la sessionKey : "
							+ sessionKey);

			SoapSerializationEnvelope lEnv = InvokeMethod(
					AppConstantToolkit.METHOD_CLOSE_NAME,
					new PropertyInfo[] { setPropertyInfo(
							AppConstantToolkit.METHOD_PARAM_SESSIONKEY,
							sessionKey) });

			// A fault that is not NotConnectedException passes through InvokeMethod and is
			// rethrown here, giving false. Any other reply counts as success whatever it contains.
			Object response = lEnv.getResponse();
			System.out.println("Close : response = " + response);

			System.out.println("DECONNEXION OK !!!");
			// The stored alias and user credentials are kept, so connectAlias() can still replay
			// them later.
			sessionKey = null;
			user = null;
			alias = null;
			lConnexionStatus = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// connected ends up as the opposite of success: it stays true when the close failed,
		// because the session is presumed still open.
		connected = !lConnexionStatus;
		return lConnexionStatus;
	}

	private _Alias getAliasFromTk() {
		_Alias alias = null;
		try {
			System.out.println("GetAliasFromTK : sessionKey = " + sessionKey);
			SoapSerializationEnvelope lEnv = InvokeMethod(
					AppConstantToolkit.METHOD_GETALIAS_NAME,
					new PropertyInfo[] { setPropertyInfo(
							AppConstantToolkit.METHOD_PARAM_SESSIONKEY,
							sessionKey) });

			SoapObject response = (SoapObject) lEnv.getResponse();
			Log.i("TKMANAGER", "getAlias : " + response);

			// A null reply leaves the alias null. getAlias will then try again on its next call.
			if (response != null) {
				alias = SoapParser.parseAlias(response);
			}
			Log.i("TKMANAGER", "getAlias : return=" + alias);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return alias;
	}

	public _User getUserFromTk() {
		_User user = null;
		try {
			System.out.println("GetUserFromTK : sessionKey = " + sessionKey);
			SoapSerializationEnvelope lEnv = InvokeMethod(
					AppConstantToolkit.METHOD_GETUSER_NAME,
					new PropertyInfo[] { setPropertyInfo(
							AppConstantToolkit.METHOD_PARAM_SESSIONKEY,
							sessionKey) });
			SoapObject response = (SoapObject) lEnv.getResponse();
			user = SoapParser.parseUser(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * Asks the server for a user bound to the current alias session. The returned user's login is
	 * saved so connectUser() can replay it.
	 */
	public _User connectFavUser() {
		_User user = null;
		try {
			SoapSerializationEnvelope lEnv = InvokeMethod(
					AppConstantToolkit.METHOD_CONNECTFAVUSER_NAME,
					new PropertyInfo[] { setPropertyInfo(
							AppConstantToolkit.METHOD_PARAM_SESSIONKEY,
							sessionKey) });
			SoapObject response = (SoapObject) lEnv.getResponse();
			user = SoapParser.parseUser(response);

			if (user != null) {
				loginUser = user.getLogin();
				pwdUser = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * Only the login is meaningful: the password parameter is always sent empty.
	 */
	public _User connectUser(String pLogin) {
		_User user = null;
		try {
			SoapSerializationEnvelope lEnv = InvokeMethod(
					AppConstantToolkit.METHOD_CONNECTUSER_NAME,
					new PropertyInfo[] {
							setPropertyInfo(
									AppConstantToolkit.METHOD_PARAM_SESSIONKEY,
									sessionKey),
							setPropertyInfo(
									AppConstantToolkit.METHOD_CONNECTUSER_PARAM_LOGIN,
									pLogin),
							setPropertyInfo(
									AppConstantToolkit.METHOD_CONNECTUSER_PARAM_PASSWORD,
									"") });
			SoapObject response = (SoapObject) lEnv.getResponse();
			user = SoapParser.parseUser(response);

			// loginUser changes only when a user comes back, so a failed attempt keeps the last
			// working login for reconnects.
			if (user != null) {
				loginUser = pLogin;
				pwdUser = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the return value carries the user; the user field is set only by openSession.
		return user;
	}

	public _User connectUser() {
		// With no earlier successful user login, this sends a null login.
		return connectUser(loginUser);
	}

	public String connectAlias() {
		return connectAlias(loginAlias, pwdAlias);
	}

	/**
	 * Sends one operation and returns the filled envelope, or null when the transport fails. On a
	 * NotConnectedException fault it re-logs in and calls itself again with the same arguments.
	 * Each further NotConnectedException repeats that cycle.
	 */
	public SoapSerializationEnvelope InvokeMethod(String pMethodName,
			PropertyInfo[] pParams) {

		SoapObject lRequest = GetSoapObject(pMethodName);

		// Add all the params
		if (pParams != null) {
			// Parameters are added in the order given, and the session key is expected in the
			// first slot.
			for (PropertyInfo lP : pParams) {
				lRequest.addProperty(lP);
			}
		}

		SoapSerializationEnvelope lEnv = MakeCall(GetEnvelope(lRequest),
				pMethodName);
		// Callers then call a method on the null envelope inside their own try, which turns this
		// into their failure value.
		if (lEnv == null) {
			return null;
		}

		try {
			// Called only to surface a SOAP fault. A normal reply is left in the envelope for the
			// caller to read.
			lEnv.getResponse();
		} catch (SoapFault lS) {
			// Only the part before the first ':' is inspected. For example, a faultstring
			// "x.NotConnectedException: expired" splits so that element 0 holds
			// "x.NotConnectedException", which matches.
			String[] lErrorString = lS.faultstring.split(":");
			Log.i("TK", "RECONNECTION : Invoke[" + pMethodName
					+ "] faultstring  : " + lS.faultstring);
			if (lErrorString[0].contains("NotConnectedException")) {

				// Cleared first so that the next check can tell whether the alias login actually
				// produced a new key.
				sessionKey = null;

				// Login and connect to the service
				connectAlias();
				if (sessionKey == null) {
					// The alias login failed, so the faulted envelope is returned. The caller's
					// getResponse then throws the same fault.
					return lEnv;
				}
				// The user login result is not checked; the retry goes ahead either way.
				connectUser();

				Log.i("TK", "NotConnectedException"
						+ " => sessionKey : " + sessionKey);

				PropertyInfo lSessionKey = setPropertyInfo(
						AppConstantToolkit.METHOD_PARAM_SESSIONKEY, sessionKey);

				// Update LSessionKey only if exists on params
				if (pParams != null && pParams.length > 0
						&& pParams[0].getName().equals("sessionKey")) {
					// This writes into the caller's array. Every operation here that sends a key
					// puts it first, so the retry carries the new key.
					pParams[0] = lSessionKey;
				}
				Log.i("RECONNECTION", "[" + pMethodName + "] CONNECTION OK : "
						+ sessionKey + " ==> RELANCE DU SERVICE");
				// Other faults skip this branch and return the envelope, leaving the caller to hit
				// the fault.
				return InvokeMethod(pMethodName, pParams);
			}

		}
		return lEnv;
	}

	public PropertyInfo setPropertyInfo(String pName, Object pValue) {
		// Every parameter built this way is declared with String type, whatever the value's real
		// class.
		return setPropertyInfo(pName, pValue, String.class);
	}

	/**
	 * Fonction de creation d'une PropertyInfo
	 * 
	 * @param pName
	 *            : name
	 * @param pValue
	 *            :
	 * @param pClass
	 * @return
	 */
	private PropertyInfo setPropertyInfo(String pName, Object pValue,
			Object pClass) {
		PropertyInfo pi = new PropertyInfo();
		pi.setName(pName);
		pi.setValue(pValue);
		pi.setType(pClass);
		// Each parameter carries the service namespace, as the request object does.
		pi.setNamespace(AppConstantToolkit.NAMESPACE_BALISEGPS);
		return pi;
	}

	/**
	 * Appel du webservice et retour de la reponse SOAP
	 * 
	 * @param pEnv
	 *            : Envelope
	 * @param pMethodName
	 *            : Nom du service appele
	 * @return null si une erreur est survenue 
	 */
	public SoapSerializationEnvelope MakeCall(SoapSerializationEnvelope pEnv,
			String pMethodName) {
		// A new HTTP transport is built for each call; no connection object is kept between calls.
		try {
			// Call the webservices using a HTTP transport
			AndroidHttpTransport lTransport = new AndroidHttpTransport(
					AppConstantToolkit.URL_BALISEGPS);

			// Make the call with the port
			lTransport.call(AppConstantToolkit.NAMESPACE_BALISEGPS
					+ pMethodName, pEnv);
			// The same envelope is returned, now holding the server's body in bodyIn.
			return pEnv;
		} catch (IOException _e) {
			System.out.println("Erreur 1 (IOException)");
			return null;
		} catch (XmlPullParserException _e) {
			System.out.println("Erreur 2 (XmlPullParserException)");
			return null;
		} catch (Exception env) {
			System.out.println("Erreur 3 Exception)");
			System.out.println("Exception env " + pEnv.env);
			System.out.println("Exception bodyOut " + pEnv.bodyOut);
			System.out.println("Exception bodyIn " + pEnv.bodyIn);
			env.printStackTrace();
			return null;
		}
	}

	/**
	 * Ouverture d'une session
	 * 
	 * @return boolean true si l'ouverture c'est bien passee
	 */
	public boolean openSession(String pLoginAlias, String pPassAlias) {
		// Step 1 : Connexion en mode alias
		System.out
				.println("[synchronize : step1] Demande de connexion en alias => alias:"
						+ pLoginAlias);

		// The return value is ignored; success is judged from the sessionKey field.
		connectAlias(pLoginAlias, pPassAlias);

		// An alias session key from the server is expected to start with "ALIAS". Any other key,
		// or a null one, counts as a failed login.
		if (sessionKey != null && sessionKey.startsWith("ALIAS")) {
			System.out
					.println("[synchronize: step2] Connexion reussi en alias : sessionKey = "
							+ sessionKey);
			// Step 2 : Connexion en utilisateur
			user = connectUser("supervision_agent_demo");

			alias = getAliasFromTk();

			if (user == null) {
				System.out
						.println("[probl\u00e8me user par d\u00e9faut] Demande de connexion en fav user");
				user = connectFavUser();
				if (user == null) {
					// closeConnexion may leave connected true, so the next line forces it to
					// false.
					closeConnexion();
					connected = false;
					return false;
				}
			}
		} else {
			System.out.println("[synchronize: step2] Erreur de connexion");

			connected = false;
			return false;
		}
		connected = true;
		return true;
	}

	/**
	 * Creation de l'envelope
	 * 
	 * @param pRequest
	 * @return
	 */
	public SoapSerializationEnvelope GetEnvelope(SoapObject pRequest) {
		SoapSerializationEnvelope lEnv = new SoapSerializationEnvelope(110);
		lEnv.setOutputSoapObject(pRequest);
		// implicitTypes drops type attributes from the outgoing XML, and dotNet makes ksoap2 use
		// its .NET-style request format.
		lEnv.implicitTypes = true;
		lEnv.dotNet = true;

		// Registering MarshalFloat lets float and double parameter values be written into this
		// envelope.
		MarshalFloat lMa = new MarshalFloat();
		lMa.register(lEnv);
		System.out.println("ToolkitManager.GetEnvelope() envelope = " + lEnv);
		return lEnv;
	}

	public SoapObject GetSoapObject(String pMethodName) {
		SoapObject lRequest = new SoapObject(
				AppConstantToolkit.NAMESPACE_BALISEGPS, pMethodName);
		return lRequest;
	}

	public _Alias getAlias() {
		// Fetched lazily. After a failed fetch the field stays null, so every call retries until
		// one succeeds.
		if (alias == null) {
			alias = getAliasFromTk();
		}
		return alias;
	}

	public _User getUser() {
		// Holds the user chosen by openSession; calling connectUser or connectFavUser directly
		// does not update it.
		return user;
	}

	/**
	 * Retourne l'option de suivi paramétrée sur le PDA
	 * 
	 * @param pPhoneId
	 * @param pOptionKey
	 * @return
	 */
	public _OptionPhone getOptionPhone(String pPhoneId, String pOptionKey) {
		_OptionPhone optionPhone = null;

		try {
			SoapSerializationEnvelope lEnv = InvokeMethod(
					AppConstantToolkit.METHOD_GETOPTIONPHONE_NAME,
					new PropertyInfo[] {
							setPropertyInfo(
									AppConstantToolkit.METHOD_PARAM_SESSIONKEY,
									sessionKey),
							setPropertyInfo(
									AppConstantToolkit.METHOD_GETOPTIONPHONE_PARAM_PHONEID,
									pPhoneId),
							setPropertyInfo(
									AppConstantToolkit.METHOD_GETOPTIONPHONE_PARAM_OPTIONKEY,
									pOptionKey) });

			SoapObject response = (SoapObject) lEnv.getResponse();
			optionPhone = SoapParser.parseOptionPhone(response);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return optionPhone;
	}

	/**
	 * Retourne la liste des phones de la base
	 * 
	 * @return
	 */
	public _Phone[] getPhones() {
		_Phone[] phones = null;
		try {
			// Always false and sent with Boolean type, so the server is asked for every phone.
			boolean lOnlyLocalisable = false;
			PropertyInfo param1_SessionKey = setPropertyInfo(
					AppConstantToolkit.METHOD_PARAM_SESSIONKEY, sessionKey);
			PropertyInfo param2_OnlyLocalisable = setPropertyInfo(
					AppConstantToolkit.METHOD_GETPHONES_PARAM_ONLYLOCALIZABLE,
					lOnlyLocalisable, Boolean.class);
			Log.i("tkManager", "getPhones param1_SessionKey : "
					+ param1_SessionKey);
			Log.i("tkManager", "getPhones param2_OnlyLocalisable : "
					+ param2_OnlyLocalisable);

			SoapSerializationEnvelope lEnv = InvokeMethod(
					AppConstantToolkit.METHOD_GETPHONES_NAME, new PropertyInfo[] {
							param1_SessionKey, param2_OnlyLocalisable });
			// Reads the raw body rather than getResponse. Each child property of the body is
			// parsed as one phone.
			SoapObject mainMsg = (SoapObject) lEnv.bodyIn;
			// An empty body gives a zero-length array. A fault body fails the cast and makes the
			// method return null.
			phones = new _Phone[mainMsg.getPropertyCount()];

			for (int i = 0; i < mainMsg.getPropertyCount(); ++i) {

				_Phone phone = phones[i];
				final SoapObject phoneMsg = (SoapObject) mainMsg.getProperty(i);
				phones[i] = SoapParser.parsePhone(phoneMsg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return phones;
	}

	/**
	 * Retourne la liste des options de suivi paramétrée sur le PDA
	 * 
	 * @param pPhoneId
	 * @return
	 */
	public _OptionPhoneList getOptionsPhone(String pPhoneId) {
		_OptionPhoneList options = null;
		try {
			PropertyInfo param1_SessionKey = setPropertyInfo(
					AppConstantToolkit.METHOD_PARAM_SESSIONKEY, sessionKey);
			PropertyInfo param2_PhoneId = setPropertyInfo(
					AppConstantToolkit.METHOD_GETOPTIONSPHONE_PARAM_PHONEID,
					pPhoneId);

			SoapSerializationEnvelope lEnv = InvokeMethod(
					AppConstantToolkit.METHOD_GETOPTIONSPHONE_NAME,
					new PropertyInfo[] { param1_SessionKey, param2_PhoneId });

			SoapObject response = (SoapObject) lEnv.getResponse();
			// A null reply throws here, so the method returns null without calling the parser.
			Log.i("getOptionsPhone", response.toString());
			options = SoapParser.parseOptionPhoneList(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return options;
	}

	/**
	 * Methode qui retourne le message de details correspondant au technicien
	 * dont on connait l'id
	 * 
	 * @param pIdTech
	 * @return
	 */
	public _Technician getTechById(int pIdTech) {
		System.out
				.println("[getTechByID] R\u00e9cup\u00e9ration du technicien \u00e0 partir de son id");
		_Technician technician = null;
		try {
			SoapSerializationEnvelope lEnv = InvokeMethod(
					AppConstantToolkit.METHOD_GETTECH_NAME,
					new PropertyInfo[] {
							setPropertyInfo(
									AppConstantToolkit.METHOD_PARAM_SESSIONKEY,
									sessionKey),
							setPropertyInfo(
									AppConstantToolkit.METHOD_GETTECH_PARAM_IDTECH,
									pIdTech) });
			// Recuperation de la reponse
			SoapObject response = (SoapObject) lEnv.getResponse();
			technician = SoapParser.parseTechnician(response);
			System.out.println("response = " + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return technician;
	}

}
