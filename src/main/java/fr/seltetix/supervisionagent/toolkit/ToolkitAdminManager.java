/*
 * Wraps calls to a SOAP admin web service behind a lazily created singleton that keeps one session
 * key and one user for the whole process. connectAliasAdmin (or openSession, which calls it)
 * obtains the session key, and every other operation sends that key as its first argument. Each
 * request goes through invokeMethod: getSoapObject builds the request, getEnvelope wraps it in a
 * SOAP 1.1 envelope, and makeCall posts it. Replies are either parsed by SoapParserAdmin into
 * _User, _Alias or _Phone objects, or read as an integer from the "<method>Return" property.
 * Because sessionKey starts null, a successful connection has to come before the other calls.
 */
package fr.seltetix.supervisionagent.toolkit;

import android.util.Log;

import fr.seltetix.supervisionagent.obj.admin._Alias;
import fr.seltetix.supervisionagent.enrolment.obj_admin._AliasInfo;
import fr.seltetix.supervisionagent.obj.admin._Phone;
import fr.seltetix.supervisionagent.obj.admin._User;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class ToolkitAdminManager
{
	
	/**
	 * Created on the first getInstance call, so every caller shares the same sessionKey and user
	 * fields.
	 */
	private static ToolkitAdminManager instance = null;
	/**
	 * Null until connectAliasAdmin gets a non-null reply, and set back to null when that call
	 * throws; closeConnexionAdmin sends it but leaves it set.
	 */
	private String sessionKey = null;
	/**
	 * Assigned only by connectUser; getUser(String, String) returns its parsed user without
	 * storing it here.
	 */
	private _User user;
	
	private ToolkitAdminManager()
	{
		
	}
	
	public static ToolkitAdminManager getInstance()
	{
		if (instance == null)
			instance = new ToolkitAdminManager();
		return instance;
	}
	
	public _User getUser()
	{
		return user;
	}
	
	/**
	 * Connexion au toolkit admin.
	 * @param login
	 * @param password
	 * @return true si la connexion s'est bien passe, false sinon.
	 */
	public boolean openSession(String login, String password)
	{
		System.out.println("[synchronize : step1] Demande de connexion en alias");
		boolean openSession = false;
		// Success is judged from the stored key, not from the returned string. A failed call
		// yields "unknown" with a null key, and a key without the "ALIAS" prefix counts as failure
		// too.
		connectAliasAdmin(login, password);
		if (sessionKey != null && sessionKey.startsWith("ALIAS"))
		{
			System.out.println("[synchronize: step2] Connexion reussi en alias");
			openSession = true;
		}
		else
			System.out.println("[synchronize: step2] Erreur de connexion");
		return openSession;
	}
	
	/**
	 * Connexion au TKAdmin a partir d'un login et d'un mot de passe.
	 * Appele une methode getUser du webservice et return le _User contenant ces informations.
	 * @param login
	 * @param password
	 * @return
	 */
	public _User connectUser(String login, String password)
	{
		try {
			// Sends the session key, login and password to the service's getUser method and parses
			// the reply with parseUser. If the transport fails, invokeMethod returns null and
			// getResponse throws; the catch then returns null.
			PropertyInfo[] properties =
				new PropertyInfo[]{	setPropertyInfo("sessionKey", sessionKey),
									setPropertyInfo("login", login),
									setPropertyInfo("password", password)};
			SoapObject xml_response = (SoapObject) invokeMethod("getUser", properties).getResponse();
			// The parsed user is cached here so getUser() can return it later.
			user = SoapParserAdmin.parseUser(xml_response);
			return user;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Connexion au toolkit admin. Appele la methode connect du webservice.
	 * @param login
	 * @param password
	 * @return
	 */
	public String connectAliasAdmin(String login, String password)
	{
		System.out.println("[connectAliasAdmin] Connexion au toolkit admin");
		try
		{
			// This is the one operation sent without a session key, since it is the call that
			// produces the key.
			PropertyInfo p1 = this.setPropertyInfo("login", login);
			PropertyInfo p2 = this.setPropertyInfo("password", password);
			PropertyInfo[] properties = new PropertyInfo[]{p1, p2};
			
			SoapPrimitive response = (SoapPrimitive) invokeMethod("connect", properties).getResponse();
			// On a null reply the method returns null but leaves any earlier sessionKey in place.
			if (response != null)
			{
				// String concatenation turns the SoapPrimitive into its text content, which
				// becomes the key sent by all later calls.
				sessionKey = response + "";
				return sessionKey;
			}
			return null;
		}
		catch (Exception ex)
		{
			System.out.println("Echec de la connexion");
			ex.printStackTrace();
			// Any exception, including the NullPointerException raised when makeCall returned
			// null, clears the key and yields the "unknown" marker instead of null.
			sessionKey = null;
			return "unknown";
		}
	}
	
	public int addAlias(_Alias a)
	{
		System.out.println("[addAlias] Ajout d'un alias");
		try
		{
			PropertyInfo key = setPropertyInfo("sessionKey", sessionKey);
			// Only login, password and the account list are sent here, unlike
			// addAliasAndAliasInfo, which sends every alias field.
			SoapObject alias = new SoapObject("http://soapadmin.example", "Alias");
			alias.addProperty("login", a.getLogin());
			alias.addProperty("password", a.getPassword());
			
			SoapObject accounts = new SoapObject("http://soapadmin.example", "accounts");
			// Each account is nested as an "item" element built by its own getTkObject, under one
			// "accounts" element.
			for (_User account : a.getAccounts())
			{
				System.out.println(account.toString());
				accounts.addProperty("item", account.getTkObject());
			}
			alias.addProperty("accounts", accounts);
			
			PropertyInfo p0 = setPropertyInfo("alias", alias);
			PropertyInfo[] properties = new PropertyInfo[]{key, p0};
			
			SoapSerializationEnvelope response = invokeMethod("addAlias", properties);
			// The integer is read from bodyIn's "addAliasReturn" property rather than through
			// getResponse. Text that is not a number throws NumberFormatException, which ends in
			// the -1 return.
			SoapObject xml_response = (SoapObject) response.bodyIn;
			String xml_string = xml_response.getProperty("addAliasReturn").toString();
			int id_response = Integer.parseInt(xml_string);
			System.out.println("[addAlias] response SoapObject : " + id_response);
			return id_response;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// -1 stands for every failure, whether transport, cast or parse, so a service that itself
		// answered -1 looks the same.
		return -1;
	}
	
	public int addAliasAndAliasInfo(_Alias alias, _AliasInfo aliasInfo)
	{
		System.out.println("[addAliasAndAliasInfo] Ajout d'un alias avec ses informations personnelles");
		try
		{
			PropertyInfo key = setPropertyInfo("sessionKey", sessionKey);
			// The alias and its personal details are sent as two separate arguments, "alias" and
			// "aliasinfo", after the session key.
			SoapObject a = new SoapObject("http://soapadmin.example", "Alias");
			a.addProperty("login", alias.getLogin());
			a.addProperty("password", alias.getPassword());
			a.addProperty("id", alias.getId());
			a.addProperty("droits", alias.getDroits());
			a.addProperty("aliasCreator", alias.getAliasCreator());
			a.addProperty("createdate", alias.getCreatedate());
			a.addProperty("endvalidity", alias.getEndvalidity());
			a.addProperty("locale", alias.getLocale());
			a.addProperty("menus", alias.getMenus());
			
			SoapObject accounts = new SoapObject("http://soapadmin.example", "accounts");
			for (_User account : alias.getAccounts())
			{
				System.out.println(account.toString());
				accounts.addProperty("item", account.getTkObject());
			}
			a.addProperty("accounts", accounts);
			
			
			SoapObject ai = new SoapObject("http://soapadmin.example", "AliasInfo");
			
			ai.addProperty("address", aliasInfo.getAddress());
			ai.addProperty("cedex", aliasInfo.getCedex());
			ai.addProperty("city", aliasInfo.getCity());
			ai.addProperty("country", aliasInfo.getCountry());
			ai.addProperty("fax", aliasInfo.getFax());
			ai.addProperty("firstname", aliasInfo.getFirstname());
			ai.addProperty("fixeNumber", aliasInfo.getFixeNumber());
			ai.addProperty("id", aliasInfo.getId());
			ai.addProperty("idalias", aliasInfo.getIdalias());
			ai.addProperty("lastname", aliasInfo.getLastname());
			ai.addProperty("mail", aliasInfo.getMail());
			ai.addProperty("mobileNumber", aliasInfo.getMobileNumber());
			ai.addProperty("status", aliasInfo.getStatus());
			ai.addProperty("title", aliasInfo.getTitle());
			ai.addProperty("zip", aliasInfo.getZip());
			
			PropertyInfo p0 = setPropertyInfo("alias", a);
			PropertyInfo p1 = setPropertyInfo("aliasinfo", ai);
			PropertyInfo[] properties = new PropertyInfo[]{key, p0, p1};
			
			SoapSerializationEnvelope response = invokeMethod("addAliasAndAliasInfo", properties);
			Log.d("ToolkiAdminManager", "envelope.bodyIn : " + response.bodyIn);
			SoapObject xml_response = (SoapObject) response.bodyIn;
			// The same pattern as addAlias: the new identifier is taken from
			// "addAliasAndAliasInfoReturn" and parsed as an int.
			String xml_string = xml_response.getProperty("addAliasAndAliasInfoReturn").toString();
			int id_response = Integer.parseInt(xml_string);
			Log.d("ToolkiAdminManager", "addAliasAndAliasInfo response : " + id_response);
			return id_response;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Recupere l'utilisateur aurpres du toolkit admin.
	 * @param login
	 * @param password
	 * @return Un objet _User si l'utilisateur existe, null sinon.
	 */
	public _User getUser(String login, String password)
	{	
		try {
			System.out.println("[getUser] Recuperation de l'utisateur : " +
								"login="+login+", " +
								"password=***");
			// It calls the same getUser service method as connectUser but parses with
			// parseUserAdmin, and the result is not cached in the user field.
			PropertyInfo key = setPropertyInfo("sessionKey", sessionKey);
			PropertyInfo p0 = setPropertyInfo("login", login);
			PropertyInfo p1 = setPropertyInfo("password", password);
			PropertyInfo[] properties = new PropertyInfo[]{key, p0, p1};

			SoapSerializationEnvelope envelope = invokeMethod("getUser", properties);
			SoapObject xml_response = (SoapObject) envelope.getResponse();
			return SoapParserAdmin.parseUserAdmin(xml_response);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Ajoute un compte utilisateur au toolkit admin a partir d'un objet _User
	 * @param user L'objet utilisateur a ajouter.
	 * @return L'identifiant de l'utilisateur venant d'etre ajoute.
	 */
	public int addChildUser(_User user)
	{
		System.out.println("[addChildUser] Ajout d'un utilisateur fils");
		// Unlike most methods here, there is no try/catch. A null getOptionUser(), a non-numeric
		// reply or a cast failure propagates to the caller.
		PropertyInfo key = setPropertyInfo("sessionKey", sessionKey);

		SoapObject soap_user = new SoapObject("http://soapadmin.example", "User");
		soap_user.addProperty("address", user.getAddress());
		soap_user.addProperty("city", user.getCity());
		soap_user.addProperty("correspCLogin", user.getCorrespCLogin());
		soap_user.addProperty("correspULogin", user.getCorrespULogin());
		soap_user.addProperty("cryptage", user.getCryptage());
		soap_user.addProperty("daemon", user.getDaemon());
		soap_user.addProperty("defaultCarto", user.getDefaultCarto());
		soap_user.addProperty("family", user.getFamily());
		soap_user.addProperty("father", user.getFather());
		soap_user.addProperty("firstname", user.getFirstname());
		soap_user.addProperty("geocoder", user.getGeocoder());
		soap_user.addProperty("id", user.getId());
		soap_user.addProperty("lastconnection", user.getLastconnection());
		soap_user.addProperty("lastname", user.getLastname());
		soap_user.addProperty("login",user.getLogin());
		soap_user.addProperty("logo", user.getLogo());
		soap_user.addProperty("mail", user.getMail());
		soap_user.addProperty("maps", user.getMaps());
		soap_user.addProperty("menus", user.getMenus());
		soap_user.addProperty("nbMobile", user.getNbMobile());
		// The option object is nested through its own getTkObject rather than being flattened into
		// the user's properties.
		soap_user.addProperty("optionUser", user.getOptionUser().getTkObject());
		soap_user.addProperty("password", user.getPassword());
		soap_user.addProperty("path", user.getPath());
		soap_user.addProperty("pdf", user.getPdf());
		soap_user.addProperty("rootFather", user.getRootFather());
		soap_user.addProperty("shareWith", user.getShareWith());
		soap_user.addProperty("societe", user.getSociete());
		soap_user.addProperty("statCode", user.getStatCode());
		soap_user.addProperty("statLib", user.getStatLib());
		soap_user.addProperty("stateConnexion", user.getStateConnexion());
		soap_user.addProperty("timezone", user.getTimezone());
		soap_user.addProperty("valid", user.isValid());
		soap_user.addProperty("zip", user.getZip());

		PropertyInfo user_property = setPropertyInfo("user", soap_user);
		PropertyInfo[] properties = new PropertyInfo[]{key, user_property};

		SoapSerializationEnvelope response = invokeMethod("addChildUser", properties);
		// makeCall signals transport failure with null, so the method checks for it before reading
		// bodyIn.
		if (response == null)
			return -1;
		Log.d("APP_DEBUG", "BODY IN ADDCHILDUSER : " + response.bodyIn);

		SoapObject xml_response = (SoapObject) response.bodyIn;
		String xml_string = xml_response.getProperty("addChildUserReturn").toString();
		int id_response = Integer.parseInt(xml_string);

		System.out.println("[addChildUser] response SoapObject : " + id_response);
		return id_response;
	}

	public int activateUser(int userId)
	{
		System.out.println("[activateUser] Activation d'un compte de flotte");

		PropertyInfo key = setPropertyInfo("sessionKey", sessionKey);
		// The int is boxed as the value but declared with String type by the two-argument
		// setPropertyInfo.
		PropertyInfo idUser = setPropertyInfo("idUser", userId);
		PropertyInfo[] properties = new PropertyInfo[]{key, idUser};

		// Like addChildUser, it returns -1 only when the transport failed; parse and cast errors
		// propagate.
		SoapSerializationEnvelope response = invokeMethod("activateUser", properties);
		if (response == null)
			return -1;
		Log.d("APP_DEBUG", "BODY IN ACTIVATEUSER : " + response.bodyIn);

		SoapObject xml_response = (SoapObject) response.bodyIn;
		String xml_string = xml_response.getProperty("activateUserReturn").toString();
		int id_response = Integer.parseInt(xml_string);

		System.out.println("[activateUser] response SoapObject : " + id_response);
		return id_response;
	}

	public void getUsers()
	{
		try
		{
			PropertyInfo key = setPropertyInfo("sessionKey", sessionKey);
			PropertyInfo[] properties = new PropertyInfo[]{key};
			// The reply is only printed; nothing is parsed or returned.
			SoapObject response = (SoapObject) invokeMethod("getUsers", properties).getResponse();
			System.out.println("RESPONSE GETUSERS : " + response);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void getAliasInfo(_Alias alias)
	{
		try {
			PropertyInfo key = setPropertyInfo("sessionKey", sessionKey);
			
			// Only the id of the alias is sent; the service is expected to look the rest up. The
			// reply is printed, not returned.
			SoapObject soap_alias = new SoapObject("http://soapadmin.example", "Alias");
			soap_alias.addProperty("id", alias.getId());
			PropertyInfo alias_property = setPropertyInfo("alias", soap_alias);
			
			PropertyInfo[] properties = new PropertyInfo[]{key, alias_property};
			
			SoapObject response = (SoapObject) invokeMethod("getAliasInfo", properties).getResponse();
			System.out.println("RESPONSE GETUSERS : " + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recupere l'alias connecte aurpres du toolkit admin.
	 * @return
	 */
	public _Alias getAliasFromTkAdmin()
	{
		try {
			System.out.println("GetAliasFromTKAdmin");
			// The alias is identified only by the session key, so this returns the alias that
			// opened the session, or null on any failure.
			PropertyInfo key = this.setPropertyInfo("sessionKey", this.sessionKey);
			PropertyInfo[] properties = new PropertyInfo[]{key};
			SoapObject xml_response = (SoapObject) invokeMethod("getAlias", properties).getResponse();
			return SoapParserAdmin.parseAlias(xml_response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Deconnexion au toolkit admin.
	 * @return true si la connexion s'est bien terminee, false sinon
	 */
	public boolean closeConnexionAdmin()
	{
		boolean check = true;
		try {
			System.out.println("Demande de deconnexion");
			PropertyInfo key = this.setPropertyInfo("sessionKey", this.sessionKey);
			PropertyInfo[] properties = new PropertyInfo[]{key};
			// If makeCall returned null, the getResponse call below throws, so check becomes
			// false. A reply of any kind counts as success.
			SoapSerializationEnvelope response = invokeMethod("close", properties);
			System.out.println("Close : response = " + response.getResponse());
			System.out.println("DECONNEXION DU TK ADMIN OK !!!");
		} catch (Exception e) {
			e.printStackTrace();
			check = false;
		}
		return check;
	}
	
	
	
	/**
	 * Cree un PropertyInfo de type String pour un argument.
	 * @param name
	 * @param value
	 * @return PropertyInfo
	 */
	public PropertyInfo setPropertyInfo(String name, Object value)
	{
    	// Every argument is declared as String type whatever its value. For example,
    	// setPropertyInfo("iduser", 5) carries the Integer 5 with type String.class, and the
    	// implicitTypes envelope setting keeps the type out of the XML.
    	return setPropertyInfo(name, value, String.class);
	}
	
	private PropertyInfo setPropertyInfo(String name, Object value, Object type)
	{
    	PropertyInfo property = new PropertyInfo();
		property.setName(name);
		property.setValue(value);
		property.setType(type);
    	
		// All arguments share the service namespace used by getSoapObject and the complex objects
		// built above.
		property.setNamespace("http://soapadmin.example");
    	
		return property;
	}
	
	

	
	/**
	 * @param method Le nom de la methode a appeler sur le webservice du toolkit admin
	 * @param properties
	 */
	public SoapSerializationEnvelope invokeMethod(String method, PropertyInfo[] properties)
	{
		SoapObject request = getSoapObject(method);
		// A null array gives a request with no arguments; otherwise the arguments are added in
		// array order, which fixes their order in the XML.
		if (properties != null)
		{
			for(PropertyInfo info : properties)
			{
				request.addProperty(info);
			}
		}
		SoapSerializationEnvelope envelope = getEnvelope(request);
		return makeCall(envelope, method);
	}
	
	/**
	 * Genere l'objet de l'enveloppe.
	 * @param request
	 * @return
	 */
	public SoapSerializationEnvelope getEnvelope(SoapObject request)
	{
		// ksoap2 configuration: SOAP 1.1, no xsi:type attributes (implicitTypes), .NET-style
		// encoding, and MarshalFloat registered so float and double values can be serialized.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		new MarshalFloat().register(envelope);
		System.out.println("ToolkitManager.GetEnvelope() envelope = " + envelope );
        return envelope;
    }
	
	/**
	 * Genere l'objet de la requete pour une methode du webservice.
	 * @param method
	 * @return
	 */
	public SoapObject getSoapObject(String method)
	{
		// The element name is the method name itself, so the request body element matches the
		// service operation.
		return new SoapObject("http://soapadmin.example", method);
	}
	
	/**
	 * Fait un appel au web service soap en appelant une methode particuliere.
	 * @param envelope
	 * @param method
	 * @return
	 */
	public SoapSerializationEnvelope makeCall(SoapSerializationEnvelope envelope, String method)
	{
		try
		{
			// The endpoint comes from the system property "supervisionagent.admin.url", falling
			// back to the built-in URL, and a new transport is created for each call.
			AndroidHttpTransport transportAndroid = new AndroidHttpTransport(System.getProperty("supervisionagent.admin.url", "https://admin.example/services/ATK"));
			transportAndroid.call("http://soapadmin.example" + method, envelope);
			return envelope;

		}
		catch (IOException e)
		{
			System.out.println("Erreur 1 (IOException)");
			return null;
		}
		catch (XmlPullParserException e)
		{
			System.out.println("Erreur 2 (XmlPullParserException)");
			return null;
		}
		catch (Exception e)
		{
			System.out.println("Erreur 3 Exception)");
			System.out.println("Exception env " + envelope.env);
			System.out.println("Exception bodyIn " + envelope.bodyIn);
			e.printStackTrace();
			return null;
		}
	}


	public _Phone getPhone(String deviceId, int idUser)
	{
		_Phone phone = null;
		try
		{
			PropertyInfo key = this.setPropertyInfo("sessionKey", this.sessionKey);
			// The phone is looked up by device id and user id; withOptions is always sent as
			// false, and like the other arguments it is typed as String.
			PropertyInfo p0 = this.setPropertyInfo("phoneId", deviceId);
			PropertyInfo p1 = this.setPropertyInfo("iduser", idUser);
			PropertyInfo p2 = this.setPropertyInfo("withOptions", false);

			PropertyInfo[] properties = new PropertyInfo[]{key, p0, p1, p2};

			SoapSerializationEnvelope envelope = invokeMethod("getPhone", properties);
			SoapObject xml_response = (SoapObject) envelope.getResponse();
			// A null envelope or reply throws inside the try, so the method returns null rather
			// than propagating.
			phone = SoapParserAdmin.parsePhone(xml_response);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return phone;

	}


	public _Alias getAllAlias(String s)
	{
		_Alias alias = null;
		try
		{
			PropertyInfo key = this.setPropertyInfo("sessionKey", this.sessionKey);
			// The search text is passed as given, and the reply is parsed with parseAlias into a
			// single _Alias, or null on any failure.
			PropertyInfo p0 = this.setPropertyInfo("search", s);
			PropertyInfo[] properties = new PropertyInfo[]{key, p0};

			SoapSerializationEnvelope envelope = invokeMethod("getAllAlias", properties);
			SoapObject xml_response = (SoapObject) envelope.getResponse();
			alias = SoapParserAdmin.parseAlias(xml_response);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return alias;
	}

}
