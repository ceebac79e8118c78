/*
 * Wraps a SOAP web service for administering aliases, user accounts and phones, and keeps one
 * shared session with it. openSession (through connectAliasAdmin) must run first: it stores the
 * returned session key, and every later operation sends that key as its first parameter. Each
 * operation builds its parameters with setPropertyInfo, and invokeMethod then wraps them in a
 * request object, builds an envelope with getEnvelope and sends it with makeCall. The reply is
 * read from the filled envelope and parsed, either directly or through SoapParserAdmin. Failures
 * are never thrown to the caller: methods print the stack trace and return -1, null, false or the
 * literal "unknown".
 */
package fr.seltetix.supervisionagent.enrolment.toolkit;

import android.os.Build;
import android.util.Log;

import fr.seltetix.supervisionagent.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionagent.enrolment.obj_admin._AliasInfo;
import fr.seltetix.supervisionagent.enrolment.obj_admin._Phone;
import fr.seltetix.supervisionagent.enrolment.obj_admin._PhoneOption;
import fr.seltetix.supervisionagent.enrolment.obj_admin._User;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Only one instance exists, reached through getInstance, so the session key, cached user and alias
 * credentials are shared by every caller.
 */
public class ToolkitAdminManager {
	/**
	 * Namespace of every request object, every parameter and the SOAPAction prefix built in
	 * makeCall.
	 */
	private static final String NAME_SPACE_ADMIN = "http://tkadmin.example";
	/**
	 * Read once when the class is initialised; setting the system property after that has no
	 * effect on the endpoint used.
	 */
	private static final String TOOLKIT_ADMIN_URL = System.getProperty("supervisionagent.admin.url", "https://admintk.example/services/ATK");

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static ToolkitAdminManager instance;

	/**
	 * Null until connectAliasAdmin receives a non-null reply. Every operation sends whatever value
	 * is held here, including null when no session was opened.
	 */
	private String sessionKey = null;

	/**
	 * Last user parsed by connectUser or connectAccount; a failed call leaves the previous value
	 * in place.
	 */
	private _User user;
	/**
	 * Kept by openSession so that reconnect can replay the same credentials.
	 */
	private String aliasLogin, aliasPassword;
	
	// CONSTRUCTEURS
	
	private ToolkitAdminManager() {
		super();
	}
	
	
	/*
	 * 
	 * GETTERS AND SETTERS
	 * 
	 */
	
	// RECUPERATION DE L'INSTANCE DE CLASSE
	public static ToolkitAdminManager getInstance() {
        // The first call creates the instance; every later call returns that same object.
        if (instance == null){
        	 instance = new ToolkitAdminManager();
        }
 
        return instance;
    }
	
	// RECUPERATION DE L'USER
	public _User getUser() {
		// Null until connectUser or connectAccount has succeeded at least once.
		return this.user;
	}

	
	/*
	 * 
	 * METHODES GENERALES
	 * 
	 */
	
	// OUVERTURE DE SESSION
	public boolean openSession(String loginAlias, String passwordAlias) {
		// Stored before the attempt, so reconnect reuses these values even when this attempt
		// fails.
		this.aliasLogin = loginAlias;
		this.aliasPassword = passwordAlias;
		
		// STEP 1 : DEMANDE DE CONNEXION EN ALIAS
		System.out.println("[synchronize : step1] Demande de connexion en alias");
		// The returned string is ignored. Success is judged from the field, which a failed attempt
		// leaves as it was.
		this.connectAliasAdmin(loginAlias, passwordAlias);

		// STEP 2 : VERIFICATION DE LA CONNEXION ALIAS SUR LE TOOLKIT
		if(this.sessionKey != null && this.sessionKey.startsWith("ALIAS")){
			System.out.println("[synchronize: step2] Connexion reussi en alias");
			return true;
		} else {
			System.out.println("[synchronize: step2] Erreur de connexion");
			return false;
		}
	}
	
	// RECONNEXION
	public boolean reconnect() {
		// Replays the stored credentials. If openSession was never called, both values are null
		// and are sent as such.
		boolean status = this.openSession(this.aliasLogin, this.aliasPassword);
		
		return status;
	}
	
	// CONNEXION AU COMPTE ADMIN D'UN UTILISATEUR
	public _User connectUser(String login, String pass) {
		// Sends the session key, login and password to the getUser operation and caches the parsed
		// result in user. Any exception, including a null envelope from makeCall or a reply that
		// is not a SoapObject, returns null.
		try {
			PropertyInfo propSessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			PropertyInfo propLogin = setPropertyInfo("login", login);
			PropertyInfo propPassword = setPropertyInfo("password", pass);
			SoapSerializationEnvelope envUser = invokeMethod("getUser", new PropertyInfo[]{ propSessionKey, propLogin, propPassword });
			
			SoapObject resultsUser = (SoapObject) envUser.getResponse();

			user = SoapParserAdmin.parseUser(resultsUser);
			
			return user;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	
	// CONNEXION AU COMPTE ALIAS
	public _User connectAccount(String login, String pass) {
		// Sends the same getUser request as connectUser and updates the cached user the same way;
		// it also returns null on any failure.
		try {

			// Recuparation de l'utilisateur
			PropertyInfo propSessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			PropertyInfo propLogin = setPropertyInfo("login", login);
			PropertyInfo propPassword = setPropertyInfo("password", pass);
			SoapSerializationEnvelope envUser = invokeMethod("getUser", new PropertyInfo[]{ propSessionKey, propLogin, propPassword });
			SoapObject resultsUser = (SoapObject) envUser.getResponse();
			this.user = SoapParserAdmin.parseUser(resultsUser);
			
			return user;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	// CONNEXION EN ALIAS ADMIN
	public String connectAliasAdmin(String login,String password) {
		System.out.println("[connectAliasAdmin] Connexion au toolkit admin");
		// This local shadows the field, and the field is written only when a non-null reply
		// arrives.
		String sessionKey = null;
		try {
			PropertyInfo propLogin = setPropertyInfo("login", login);
			PropertyInfo propPassword = setPropertyInfo("password", password);
			SoapSerializationEnvelope envConnection = invokeMethod("connect", new PropertyInfo[]{ propLogin, propPassword });

			// The reply is cast to SoapPrimitive, so a structured or missing envelope throws and
			// is handled by the catch.
			SoapPrimitive resultsConnection = (SoapPrimitive) envConnection.getResponse();
			
			if(resultsConnection != null) {
				// Concatenating with an empty string turns the primitive into its text form, which
				// is what openSession tests for the "ALIAS" prefix.
				sessionKey = ""+resultsConnection;
				this.sessionKey = sessionKey;
			}
		} catch (Exception e) {
			System.out.println("Echec de la connexion");
			e.printStackTrace();
			// Returns the literal "unknown" to the caller but leaves the field untouched.
			sessionKey = "unknown";
		}

		return sessionKey;
	}
	
	// AJOUT D'UN ALIAS
	public int addAlias(_Alias alias) {
		// -1 is returned whenever the request or the parsing of the reply fails.
		int idAlias = -1;
		
		System.out.println("[addAlias] Ajout d'un alias");

		try {
			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			
			// CONSTRUCTION DE L'ALIAS
			SoapObject stkAlias = new SoapObject(NAME_SPACE_ADMIN, "Alias");
			// Only login, password and accounts are sent here. addAliasAndAliasInfo sends the full
			// field set.
			stkAlias.addProperty("login", alias.getLogin());
			stkAlias.addProperty("password", alias.getPassword());
			
			SoapObject stkAccounts = new SoapObject(NAME_SPACE_ADMIN, "accounts");
			// Each account becomes a repeated "item" child built by getTkObject. An empty list
			// gives an empty accounts element, while a null list throws and the method returns -1.
			for (_User account : alias.getAccounts()) {
				System.out.println(account.toString());
				stkAccounts.addProperty("item", account.getTkObject());
			}
			stkAlias.addProperty("accounts", stkAccounts);
			
			PropertyInfo propAlias = setPropertyInfo("alias", stkAlias);
			
			SoapSerializationEnvelope envConnection = this.invokeMethod("addAlias", new PropertyInfo[]{ sessionKey, propAlias });
			System.out.println("BODY OUT ADD ALIAS : "+envConnection.bodyOut);
			// Reads bodyIn directly and looks up the named child. A SoapFault in bodyIn fails the
			// cast and ends in -1.
			SoapObject resultsConnection = (SoapObject) envConnection.bodyIn;
			// A non-numeric reply throws NumberFormatException, which also yields -1.
			idAlias = Integer.parseInt(resultsConnection.getProperty("addAliasReturn").toString());

			System.out.println("[addAlias] response SoapObject : " + idAlias);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return idAlias;
	}
	
	// AJOUT D'UN ALIAS ET DE SES INFOS PERSO
	public int addAliasAndAliasInfo(_Alias alias,_AliasInfo aliasInfo) {
		int idAlias = -1;
		
		System.out.println("[addAliasAndAliasInfo] Ajout d'un alias avec ses informations personnelles");

		try {
			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			
			// CONSTRUCTION DE L'ALIAS
			SoapObject stkAlias = new SoapObject(NAME_SPACE_ADMIN, "Alias");
			stkAlias.addProperty("login", alias.getLogin());
			stkAlias.addProperty("password", alias.getPassword());
			// Unlike addAlias, the id, rights, creator, dates, locale and menus are sent as well.
			stkAlias.addProperty("id", alias.getId());
			stkAlias.addProperty("droits", alias.getDroits());
			stkAlias.addProperty("aliasCreator", alias.getAliasCreator());
			stkAlias.addProperty("createdate", alias.getCreatedate());
			stkAlias.addProperty("endvalidity", alias.getEndvalidity());
			stkAlias.addProperty("locale", alias.getLocale());
			stkAlias.addProperty("menus", alias.getMenus());
			
			SoapObject stkAccounts = new SoapObject(NAME_SPACE_ADMIN, "accounts");
			for (_User account : alias.getAccounts()) {
				System.out.println(account.toString());
				stkAccounts.addProperty("item", account.getTkObject());
			}
			stkAlias.addProperty("accounts", stkAccounts);
			
			// CONSTRUCTION DE L'ALIASINFO
			SoapObject stkAliasInfo = new SoapObject(NAME_SPACE_ADMIN, "AliasInfo");
			stkAliasInfo.addProperty("address", aliasInfo.getAddress());
			stkAliasInfo.addProperty("cedex", aliasInfo.getCedex());
			stkAliasInfo.addProperty("city", aliasInfo.getCity());
			stkAliasInfo.addProperty("country", aliasInfo.getCountry());
			stkAliasInfo.addProperty("fax", aliasInfo.getFax());
			stkAliasInfo.addProperty("firstname", aliasInfo.getFirstname());
			stkAliasInfo.addProperty("fixeNumber", aliasInfo.getFixeNumber());
			stkAliasInfo.addProperty("id", aliasInfo.getId());
			stkAliasInfo.addProperty("idalias", aliasInfo.getIdalias());
			stkAliasInfo.addProperty("lastname", aliasInfo.getLastname());
			stkAliasInfo.addProperty("mail", aliasInfo.getMail());
			stkAliasInfo.addProperty("mobileNumber", aliasInfo.getMobileNumber());
			stkAliasInfo.addProperty("status", aliasInfo.getStatus());
			stkAliasInfo.addProperty("title", aliasInfo.getTitle());
			stkAliasInfo.addProperty("zip", aliasInfo.getZip());
			
			PropertyInfo propAlias = setPropertyInfo("alias", stkAlias);
			PropertyInfo propAliasInfo = setPropertyInfo("aliasinfo", stkAliasInfo);
			
			// The parameters go in the order session key, alias, alias info, which is the order
			// they appear in the request.
			SoapSerializationEnvelope envConnection = this.invokeMethod("addAliasAndAliasInfo", new PropertyInfo[]{ sessionKey, propAlias, propAliasInfo });

			Log.d("ToolkiAdminManager", "envelope.bodyOut : "+envConnection.bodyOut);
			Log.d("ToolkiAdminManager", "envelope.bodyIn : "+envConnection.bodyIn);
			
			SoapObject resultsConnection = (SoapObject) envConnection.bodyIn;
			// Each reply id is read from a child named after the operation followed by "Return".
			idAlias = Integer.parseInt(resultsConnection.getProperty("addAliasAndAliasInfoReturn").toString());

			Log.d("ToolkiAdminManager", "addAliasAndAliasInfo response : " + idAlias);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return idAlias;
	}
	
	
	// AJOUT D'UN PHONE
	public int addPhone(_Phone phone) {
		int idPhone = -1;
		
		System.out.println("[addPhone] Ajout d'un phone");

		try {
			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			
			// CONSTRUCTION DU PHONE
			SoapObject stkPhone = new SoapObject(NAME_SPACE_ADMIN, "Phone");
	                   
			stkPhone.addProperty("name", phone.getName());
			stkPhone.addProperty("phoneId", phone.getPhoneId());
			stkPhone.addProperty("phid", phone.getPhid());
			stkPhone.addProperty("type", phone.getType());
			// System, model and SDK level come from the running device and constants, not from the
			// phone argument.
			stkPhone.addProperty("system", "ANDROID");
			stkPhone.addProperty("model", Build.MODEL);
			stkPhone.addProperty("version", Build.VERSION.SDK_INT);
			
			SoapSerializationEnvelope envConnection = this.invokeMethod("addPhone", new PropertyInfo[]{ sessionKey, setPropertyInfo("phone", stkPhone) });
			SoapObject resultsConnection = null;
			
			// Unlike the other operations, the type of bodyIn is checked here. A SoapFault is
			// logged and leaves idPhone at -1 without throwing.
			if(envConnection.bodyIn instanceof SoapObject){
				resultsConnection = (SoapObject) envConnection.bodyIn;
			} else if(envConnection.bodyIn instanceof SoapFault){
				Log.i("FAULTTK", "", (SoapFault) envConnection.bodyIn);
			}

			// Stays null when the reply was a fault or of another type, so -1 is returned.
			if(resultsConnection != null) {
				idPhone = Integer.parseInt(resultsConnection.getProperty("addPhoneReturn").toString());
				System.out.println("[addPhone] response SoapObject : " + idPhone);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return idPhone;
	}
	
	// TRANSFERT D'UN TELEPHONE
	public int transfertPhone(String phoneId, int userId) {
		int transfert = -1;
		
		System.out.println("[addPhone] Ajout d'un phone");

		try {
			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			PropertyInfo propPhoneId = setPropertyInfo("phoneId", phoneId);
			// The int user id is sent with the String type that setPropertyInfo always applies.
			PropertyInfo propUserId = setPropertyInfo("user", userId);
			
			SoapSerializationEnvelope envConnection = this.invokeMethod("transfer", new PropertyInfo[]{ sessionKey, propPhoneId, propUserId });
			SoapObject resultsConnection = (SoapObject) envConnection.bodyIn;

			// A SoapFault reply fails the cast on the line above before this check runs, and ends
			// in -1 through the catch.
			if(resultsConnection != null) {
				transfert = Integer.parseInt(resultsConnection.getProperty("transferReturn").toString());
				System.out.println("[transfertPhone] response SoapObject : " + transfert);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return transfert;
	}
	
	// SUPPRESSION D'UN TELEPHONE
	public int deletePhone(String phoneId) {
		int suppression = -1;
		
		System.out.println("[deletePhone] Suppression d'un phone");

		try {
			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			// The service receives the phone id under the parameter name "mid".
			PropertyInfo propPhoneId = setPropertyInfo("mid", phoneId);
			
			SoapSerializationEnvelope envConnection = this.invokeMethod("deletePhone", new PropertyInfo[]{ sessionKey, propPhoneId});
			SoapObject resultsConnection = (SoapObject) envConnection.bodyIn;

			if(resultsConnection != null) {
				suppression = Integer.parseInt(resultsConnection.getProperty("deletePhoneReturn").toString());
				System.out.println("[deletePhone] response SoapObject : " + suppression);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return suppression;
	}
	
	// CREATION DE COMPTE ENFANT
	public int addChildUser(_User userToAdd) {
		int idUser = -1;
		System.out.println("[addChildUser] Ajout d'un utilisateur fils");
		
			// This object is built outside the try block. A null userToAdd, or a null
			// getOptionUser() in the line that adds optionUser, throws out of the method instead
			// of giving -1.
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			
			// CONSTRUCTION DU USER
			SoapObject stkUser = new SoapObject(NAME_SPACE_ADMIN, "User");
				
				stkUser.addProperty("address", userToAdd.getAddress());
				stkUser.addProperty("city", userToAdd.getCity());
				stkUser.addProperty("correspCLogin", userToAdd.getCorrespCLogin());
				stkUser.addProperty("correspULogin", userToAdd.getCorrespULogin());
				stkUser.addProperty("cryptage", userToAdd.getCryptage());
				stkUser.addProperty("daemon", userToAdd.getDaemon());
				stkUser.addProperty("defaultCarto", userToAdd.getDefaultCarto());
				stkUser.addProperty("family", userToAdd.getFamily());
				stkUser.addProperty("father", userToAdd.getFather());
				stkUser.addProperty("firstname", userToAdd.getFirstname());
				stkUser.addProperty("geocoder", userToAdd.getGeocoder());
				stkUser.addProperty("id", userToAdd.getId());
				stkUser.addProperty("lastconnection", userToAdd.getLastconnection());
				stkUser.addProperty("lastname", userToAdd.getLastname());
				stkUser.addProperty("login", userToAdd.getLogin());
				stkUser.addProperty("logo", userToAdd.getLogo());
				stkUser.addProperty("mail", userToAdd.getMail());
				stkUser.addProperty("maps", userToAdd.getMaps());
				stkUser.addProperty("menus", userToAdd.getMenus());
				stkUser.addProperty("nbMobile", userToAdd.getNbMobile());
				// The nested option object is serialized through its own getTkObject.
				stkUser.addProperty("optionUser", userToAdd.getOptionUser().getTkObject());
				stkUser.addProperty("password", userToAdd.getPassword());
				stkUser.addProperty("path", userToAdd.getPath());
				stkUser.addProperty("pdf", userToAdd.getPdf());
				stkUser.addProperty("rootFather", userToAdd.getRootFather());
				stkUser.addProperty("shareWith", userToAdd.getShareWith());
				stkUser.addProperty("societe", userToAdd.getSociete());
				stkUser.addProperty("statCode", userToAdd.getStatCode());
				stkUser.addProperty("statLib", userToAdd.getStatLib());
				stkUser.addProperty("stateConnexion", userToAdd.getStateConnexion());
				stkUser.addProperty("timezone", userToAdd.getTimezone());
				stkUser.addProperty("valid", userToAdd.isValid());
				stkUser.addProperty("zip", userToAdd.getZip());
				
			try {
			SoapSerializationEnvelope envConnection = this.invokeMethod("addChildUser", new PropertyInfo[]{ sessionKey, setPropertyInfo("user", stkUser) });
			
			Log.d("APP_DEBUG", "BODY OUT ADDCHILDUSER : "+envConnection.bodyOut);
			Log.d("APP_DEBUG", "BODY IN ADDCHILDUSER : "+envConnection.bodyIn);
			
			// Casting bodyIn and parsing addChildUserReturn in one expression means a fault or a
			// non-numeric reply both end in -1.
			idUser = Integer.parseInt(((SoapObject) envConnection.bodyIn).getProperty("addChildUserReturn").toString());
	
			System.out.println("[addChildUser] response SoapObject : " + idUser);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		return idUser;
	}
	
	// ACTIVER UN COMPTE
	public int activateUser(int idFils) {
			int idUser = -1;
			
			System.out.println("[activateUser] Activation d'un compte de flotte");
			
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			// The int account id is sent under the name "idUser".
			PropertyInfo idUserF = setPropertyInfo("idUser", idFils);
			
			try {
			SoapSerializationEnvelope envConnection = this.invokeMethod("activateUser", new PropertyInfo[]{ sessionKey, idUserF });
			
			Log.d("APP_DEBUG", "BODY OUT ACTIVATEUSER : "+envConnection.bodyOut);
			Log.d("APP_DEBUG", "BODY IN ACTIVATEUSER : "+envConnection.bodyIn);
			
			// The reply's activateUserReturn is parsed as the result; any cast or parse failure
			// leaves -1.
			idUser = Integer.parseInt(((SoapObject) envConnection.bodyIn).getProperty("activateUserReturn").toString());
	
			System.out.println("[activateUser] response SoapObject : " + idUser);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		return idUser;
	}
	

	// RECUPERATION DES UTILISATEURS
	public void getUsers() {
		// The reply is only written to standard output; nothing is returned to the caller or
		// stored.
		try {
			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);

			SoapSerializationEnvelope env = this.invokeMethod("getUsers",new PropertyInfo[] {sessionKey});
			SoapObject resultsConnection = (SoapObject) env.getResponse();
			
			System.out.println("RESPONSE GETUSERS : "+resultsConnection);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// RECUPERATION DES INFO DE L'ALIAS
			public void getAliasInfo(_Alias alias) {
				try {
					// Parametres de la requete
					PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
					
					
					// CONSTRUCTION DE l'ALIAS
					SoapObject stkAlias = new SoapObject(NAME_SPACE_ADMIN, "Alias");
						// Only the alias id is placed in the request object.
						stkAlias.addProperty("id", alias.getId());

					SoapSerializationEnvelope env = this.invokeMethod("getAliasInfo",
							new PropertyInfo[] {sessionKey, setPropertyInfo("alias", stkAlias)});
					SoapObject resultsConnection = (SoapObject) env.getResponse();
					
					// As in getUsers, the reply is only printed.
					System.out.println("RESPONSE GETUSERS : "+resultsConnection);
					
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
	
	/**
	 * RECUPERATION DE L'ALIAS CONNECTE AU TOOLKIT
	 * 
	 * @return _Alias
	 */
	public _Alias getAliasFromTkAdmin() {
		// Stays null if the call, the cast or SoapParserAdmin.parseAlias fails.
		_Alias alias = null;

		try {
			System.out.println("GetAliasFromTKAdmin");
			
			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey",this.sessionKey);

			SoapSerializationEnvelope env = this.invokeMethod("getAlias",
					new PropertyInfo[] {sessionKey });
			SoapObject resultsConnection = (SoapObject) env.getResponse();

			alias = SoapParserAdmin.parseAlias(resultsConnection);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		
		return alias;
	}
	
	
	/*
	 * 
	 * DECONNEXION
	 * 
	 */
	
	// DECONNEXION DU TOOLKIT
	public boolean closeConnexionAdmin() {
		// Reports true unless an exception occurs. The sessionKey field is left as it is after
		// closing.
		boolean status = true;
		SoapSerializationEnvelope env;
		
		try {
			System.out.println("Demande de deconnexion");
			
			// A null envelope from makeCall makes the next line throw, so the method returns
			// false.
			env = invokeMethod("close", new PropertyInfo[] { setPropertyInfo("sessionKey", this.sessionKey) });
			System.out.println("Close : response = " + env.getResponse());
			System.out.println("DECONNEXION DU TK ADMIN OK !!!");
		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		}
		
		return status;
	}
	
	
	/* REQUETTES */

	public PropertyInfo setPropertyInfo(String name, Object value)
	{
		// Every parameter built through here is typed as String, whatever the value's runtime
		// type: ints, booleans and SoapObjects included.
		return setPropertyInfo(name, value, String.class);
	}

	private PropertyInfo setPropertyInfo(String name, Object value, Object clazz)
	{
		PropertyInfo pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pi.setType(clazz);
		// Each parameter is qualified with the admin namespace.
		pi.setNamespace(ToolkitAdminManager.NAME_SPACE_ADMIN);
		return pi;
	}

	public SoapSerializationEnvelope invokeMethod(String methodName, PropertyInfo[] params)
	{
		// The request element is named after the operation. Parameters are appended in array
		// order, which is the order they are serialized in.
		SoapObject rpc = getSoapObject(methodName);
		// A null array produces a request with no parameters.
		if (params != null)
		{
			for (PropertyInfo pi : params)
				rpc.addProperty(pi);
		}
		return makeCall(getEnvelope(rpc), methodName);
	}

	public SoapSerializationEnvelope getEnvelope(SoapObject rpc)
	{
		// Uses SOAP 1.1. implicitTypes leaves out per-value type attributes, and dotNet selects
		// ksoap2's .NET-compatible serialization.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(rpc);
		envelope.implicitTypes=true;
		envelope.dotNet=true;
		// Registers ksoap2's marshaller for floating-point values so that such values can be
		// written and read.
		MarshalFloat mf = new MarshalFloat();
		mf.register(envelope);
		System.out.println("ToolkitManager.GetEnvelope() envelope = "+envelope);

		return envelope;
	}

	public SoapObject getSoapObject(String methodName)
	{
		return new SoapObject(ToolkitAdminManager.NAME_SPACE_ADMIN, methodName);
	}

	public SoapSerializationEnvelope makeCall(SoapSerializationEnvelope envelope, String method)
	{
		// A new transport is created for each call; none is reused between requests.
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(TOOLKIT_ADMIN_URL);
		
		try
		{
			// The SOAPAction is the namespace string joined directly to the method name with no
			// separator, e.g. namespace + "addPhone".
			httpTransport.call(ToolkitAdminManager.NAME_SPACE_ADMIN+ method, envelope);

			// The same envelope is returned, now filled with the reply, so callers read bodyIn or
			// getResponse from it.
			return envelope;
		}
		catch(IOException e) { System.out.println("Erreur 1 (IOException)"); }
		catch(XmlPullParserException e) { System.out.println("Erreur 2 (XmlPullParserException)"); }
		catch(Exception e) {
			System.out.println("Erreur 3 Exception)");
			System.out.println("Exception env "+envelope.env);
			System.out.println("Exception bodyOut "+envelope.bodyOut);
			System.out.println("Exception bodyIn "+envelope.bodyIn);
			e.printStackTrace();
		}
		
		// Null signals a transport or parsing failure. Every caller in this class dereferences the
		// result inside a try, so null ends in that caller's catch.
		return null;
	}


	////////////////////// METHODES //////////////////////////
	
	// ------ MISE A JOUR D'UN ALIAS -------------------------

	public int updateAlias(_Alias alias) {
		try {

			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			// The alias is serialized by its own getTkObject, not field by field as in
			// addAliasAndAliasInfo.
			PropertyInfo propAlias = setPropertyInfo("alias", alias.getTkObject());

			SoapSerializationEnvelope envUser = invokeMethod("updateAlias", new PropertyInfo[] { sessionKey, propAlias});
			Object resultsUser = envUser.getResponse();

			// A null reply becomes the text "null", fails parseInt and gives -1.
			return Integer.parseInt("" + resultsUser);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}
	
	
	// ------ MISE A JOUR DES INFORMATIONS D'UN ALIAS -------------------------
	public int updateAliasInfos(_AliasInfo alias) {
		try {
			System.out.println("[updateAliasInfos] Mise \u00e0 jour des informations personnelles d'un alias");
			
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			
			// CONSTRUCTION DE L'ALIASINFO
				SoapObject inAliasInfo = new SoapObject(NAME_SPACE_ADMIN, "AliasInfo");
								
				inAliasInfo.addProperty("address", alias.getAddress());
				inAliasInfo.addProperty("cedex", alias.getCedex());
				inAliasInfo.addProperty("city", alias.getCity());
				inAliasInfo.addProperty("country", alias.getCountry());
				inAliasInfo.addProperty("fax", alias.getFax());
				inAliasInfo.addProperty("firstname", alias.getFirstname());
				inAliasInfo.addProperty("fixeNumber", alias.getFixeNumber());
				inAliasInfo.addProperty("id", alias.getId());
				inAliasInfo.addProperty("idalias", alias.getIdalias());
				inAliasInfo.addProperty("lastname", alias.getLastname());
				inAliasInfo.addProperty("mail", alias.getMail());
				inAliasInfo.addProperty("mobileNumber", alias.getMobileNumber());
				inAliasInfo.addProperty("status", alias.getStatus());
				inAliasInfo.addProperty("title", alias.getTitle());
				inAliasInfo.addProperty("zip", alias.getZip());
			
			
			// Sent under the parameter name "alias_info"; the reply is parsed as an int like
			// updateAlias.
			SoapSerializationEnvelope envUser = invokeMethod("updateAliasInfo", new PropertyInfo[] { sessionKey , setPropertyInfo("alias_info", inAliasInfo)});
			Object resultsUser = envUser.getResponse();

			int response = Integer.parseInt("" + resultsUser);
			
			System.out.println("RESPONSE updateAliasInfos : "+response);
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}
	
	
	// ------ RECUPERATION D'UN TELEPHONE -------------------------

	public _Phone getPhone(String phoneId, int userId) {
		try {

			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			PropertyInfo pPhoneId = setPropertyInfo("phoneId", phoneId);
			PropertyInfo pUserId = setPropertyInfo("iduser", userId);
			// Options are never requested here; getPhoneOptions fetches them separately.
			PropertyInfo pWithOptions = setPropertyInfo("withOptions", false);

			SoapSerializationEnvelope envUser = invokeMethod("getPhone", new PropertyInfo[] { 
				sessionKey, 
				pPhoneId,
				pUserId,
				pWithOptions
			});
			SoapObject resultsUser = (SoapObject) envUser.getResponse();

			// SoapParserAdmin.parsePhone builds the result from the reply object; a reply that is
			// not a SoapObject fails the cast above and gives null.
			_Phone phone = SoapParserAdmin.parsePhone(resultsUser);
			
			return phone;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	
	// ------ RECUPERATION DE TOUT LES ALIAS -------------------------

	public _Alias getAllAlias(String search) {
		try {

			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			// The search text is passed through as given, and the reply is parsed as a single
			// _Alias.
			PropertyInfo searchGetPhone = setPropertyInfo("search", search);

			SoapSerializationEnvelope envUser = invokeMethod("getAllAlias", new PropertyInfo[] { sessionKey, searchGetPhone });
			SoapObject resultsUser = (SoapObject) envUser.getResponse();

			_Alias alias = SoapParserAdmin.parseAlias(resultsUser);
			
			return alias;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	
	// ------ RECUPERATION DES UTILISATEUR D'UN TELEPHONE -------------------------

	public String[] getUsersPhone(String phoneId) {
		try {

			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			PropertyInfo pPhoneId = setPropertyInfo("phoneId", phoneId);

			SoapSerializationEnvelope envUser = invokeMethod("getUsersPhone", new PropertyInfo[] { sessionKey, pPhoneId });
			SoapObject resultsUser = (SoapObject) envUser.bodyIn; 
			// The array has one entry per child of bodyIn, each turned into text in reply order. A
			// reply with no children gives an empty array, and a fault gives null.
			String [] arrayUsersPhone = new String[ resultsUser.getPropertyCount() ];
			
			for(int i=0; i<resultsUser.getPropertyCount(); i++) {
				arrayUsersPhone[i] = resultsUser.getProperty(i).toString();
			}
			
			return arrayUsersPhone;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	
	// ------ MISE A JOUR DES OPTIONS D'UN TELEPHONE -------------------------

	public int updatePhoneOption(String phoneId, _PhoneOption phoneOption) {
		try {

			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			PropertyInfo pPhoneId = setPropertyInfo("phoneId", phoneId);
			// The options are serialized through getTkObject; a null phoneOption throws and gives
			// -1.
			PropertyInfo pPhoneOption = setPropertyInfo("phoneOption", phoneOption.getTkObject());

			SoapSerializationEnvelope envUser = invokeMethod("updatePhoneOption", new PropertyInfo[] { sessionKey, pPhoneId, pPhoneOption });
			
			SoapObject resultUpdatePhoneOption = (SoapObject) envUser.bodyIn; 
			// The reply's updatePhoneOptionReturn child is parsed as an int.
			int result = Integer.parseInt(resultUpdatePhoneOption.getProperty("updatePhoneOptionReturn").toString());
			
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}
	
	
	// ------ RECUPERATION DES OPTIONS D'UN TELEPHONE -------------------------

	public _PhoneOption[] getPhoneOptions(String phoneId) {
		try {

			// Parametres de la requete
			PropertyInfo sessionKey = setPropertyInfo("sessionKey", this.sessionKey);
			PropertyInfo pPhoneId = setPropertyInfo("phoneId", phoneId);

			SoapSerializationEnvelope envUser = invokeMethod("getPhoneOptions", new PropertyInfo[] { sessionKey, pPhoneId }); 
			SoapObject resultPhoneOptions = (SoapObject) envUser.bodyIn; 
			// Each child is cast to SoapObject and parsed. A single child of another type makes
			// the whole method return null.
			_PhoneOption [] arrayPhoneOptions = new _PhoneOption[ resultPhoneOptions.getPropertyCount() ];
			
			for(int i=0; i<resultPhoneOptions.getPropertyCount(); i++) {
				arrayPhoneOptions[i] = SoapParserAdmin.parsePhoneOption((SoapObject) resultPhoneOptions.getProperty(i));
			}
			
			// The raw reply is printed only after every child has been parsed successfully.
			System.out.println("response = "+resultPhoneOptions);
			
			return arrayPhoneOptions;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * Returns the login stored by the last openSession, or null before one was made.
	 */
	public String getAliasLogin() {	
		return this.aliasLogin;
	}

}
