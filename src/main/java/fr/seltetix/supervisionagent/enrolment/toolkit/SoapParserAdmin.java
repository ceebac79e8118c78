/*
 * Converts ksoap2 SoapObject responses into the admin model objects. Text fields mostly go through
 * getValue, which turns an absent or empty property into "" and strips the "anyType{}" marker.
 * Numeric fields are parsed directly, so a missing or non-numeric value throws. parseAlias builds
 * its user list through parseUser, and parseOptionUser builds its optional account through
 * parseCompteDf.
 */
package fr.seltetix.supervisionagent.enrolment.toolkit;

import fr.seltetix.supervisionagent.enrolment.obj_admin._Alias;
import fr.seltetix.supervisionagent.enrolment.obj_admin._CompteDf;
import fr.seltetix.supervisionagent.enrolment.obj_admin._OptionUser;
import fr.seltetix.supervisionagent.enrolment.obj_admin._Phone;
import fr.seltetix.supervisionagent.enrolment.obj_admin._PhoneOption;
import fr.seltetix.supervisionagent.enrolment.obj_admin._User;

import org.ksoap2.serialization.SoapObject;

public class SoapParserAdmin {

	/**
	 * Permet de convertir un Objet Soap en Objet [CompteDF]
	 * @param resSoapObject
	 */
	public static _CompteDf parseCompteDf (SoapObject resSoapObject){
		
		String clogin = getValue("clogin",resSoapObject);
		String cpass = getValue("cpass",resSoapObject);
		// The id bypasses getValue, so an empty id serialized as "anyType{}" makes parseInt throw
		// NumberFormatException.
		int id = Integer.parseInt(resSoapObject.getProperty("id").toString());
		
		String ulogin = getValue("ulogin",resSoapObject);
		String upass = getValue("upass",resSoapObject);
		
		_CompteDf comptedf = new _CompteDf();
		comptedf.setClogin(clogin);
		comptedf.setCpass(cpass);
		comptedf.setId(id);
		comptedf.setUlogin(ulogin);
		comptedf.setUpass(upass);
		return comptedf;
	}
	
	/**
	 * Permet de convertir un Objet Soap en Objet [Phone]
	 * @param resSoapObject
	 */
	public static _Phone parsePhone (SoapObject resSoapObject){
		
		String name = getValue("name",resSoapObject);
		String phoneId = getValue("phoneId",resSoapObject);
		String type = getValue("type",resSoapObject);
		
		_Phone phone = new _Phone();
		phone.setName(name);
		phone.setType(type);
		phone.setPhoneId(phoneId);
		
		return phone;
	}
	
	/**
	 * Permet de convertir un Objet Soap en Objet [User]
	 * @param resSoapObject
	 */
	public static _User parseUser (SoapObject resSoapObject){
		
		int id = Integer.parseInt(resSoapObject.getProperty("id").toString());

		// Login and password use toString directly, not getValue, so an empty value keeps the
		// literal "anyType{}" text instead of becoming "".
		String login = resSoapObject.getProperty("login").toString();
		String password = resSoapObject.getProperty("password").toString();
		if(login.equals("demo_account")){
		}
		
		_User user = new _User();
		user.setId(id);
		user.setLogin(login);
		user.setPassword(password);
		
		return user;
	}
	
	/**
	 * Permet de convertir un Objet Soap en Objet [Alias]
	 * @param resSoapObject
	 */
	public static _Alias parseAlias (SoapObject resSoapObject){
		
		int id = Integer.parseInt(resSoapObject.getProperty("id").toString());
		
		String login = resSoapObject.getProperty("login").toString();
		String password = resSoapObject.getProperty("password").toString();
		// droits, createdate and endvalidity are parsed as long, while the other numbers are int,
		// so those three fields accept values beyond the int range.
		long droits = Long.parseLong(resSoapObject.getProperty("droits").toString());
		int aliasCreator = Integer.parseInt(resSoapObject.getProperty("aliasCreator").toString());
		long createdate = Long.parseLong(resSoapObject.getProperty("createdate").toString());
		long endvalidity = Long.parseLong(resSoapObject.getProperty("endvalidity").toString());
		int menus = Integer.parseInt(resSoapObject.getProperty("menus").toString());
		String locale = resSoapObject.getProperty("locale").toString();
		
		// "accounts" is cast to a SoapObject, and each of its children is read as a user entry.
		SoapObject result =(SoapObject)resSoapObject.getProperty("accounts");

		_Alias agent = new _Alias();
		agent.setId(id);
		agent.setLogin(login);
		agent.setPassword(password);
		agent.setDroits(droits);
		agent.setCreatedate(createdate);
		agent.setAliasCreator(aliasCreator);
		agent.setMenus(menus);
		agent.setEndvalidity(endvalidity);
		agent.setLocale(locale);

		// Users are added in the order the response lists them, and an empty accounts element
		// gives an alias with no users.
		for(int i = 0 ; i < result.getPropertyCount(); i++) {
			SoapObject s_user = (SoapObject) result.getProperty(i);
			_User user = SoapParserAdmin.parseUser(s_user);
			agent.add(user);
		}

		System.out.println("ALIAS : "+agent.toString());

		return agent;
	}
	
	/**
	 * Permet de convertir un Objet Soap en Objet [OPTIONS]
	 * @param resSoapObject
	 */
	public static _OptionUser parseOptionUser (SoapObject resSoapObject){
		
		// These option values are read as XML attributes with getAttribute, while dflistener,
		// statCode and statLib are read as child properties.
		int cryptage = Integer.parseInt(resSoapObject.getAttribute("cryptage").toString());
		int defaultCarto = Integer.parseInt(resSoapObject.getAttribute("defaultCarto").toString());
		
		_CompteDf dfaccount = null;
		// dflistener is optional, and when the property is null the option keeps a null account.
		if((SoapObject)resSoapObject.getProperty("dflistener")!=null){
			SoapObject resSoapObjectDf = (SoapObject)resSoapObject.getProperty("dflistener");
			dfaccount = SoapParserAdmin.parseCompteDf(resSoapObjectDf);
		}
		
		int geocoder = Integer.parseInt(resSoapObject.getAttribute("geocoder").toString());
		int nbMobile = Integer.parseInt(resSoapObject.getAttribute("nbMobile").toString());
		int pdf = Integer.parseInt(resSoapObject.getAttribute("pdf").toString());
		int shareWith = Integer.parseInt(resSoapObject.getAttribute("shareWith").toString());
		
		String statCode = getValue("statCode",resSoapObject);
		String statLib = getValue("statLib",resSoapObject);
		
		_OptionUser defaultOptionUser = new _OptionUser();
		defaultOptionUser.setCryptage(cryptage);
		defaultOptionUser.setDefaultCarto(defaultCarto);
		defaultOptionUser.setDflistener(dfaccount);
		defaultOptionUser.setGeocoder(geocoder);
		defaultOptionUser.setNbMobile(nbMobile);
		defaultOptionUser.setPdf(pdf);
		defaultOptionUser.setShareWith(shareWith);
		defaultOptionUser.setStatCode(statCode);
		defaultOptionUser.setStatLib(statLib);
	
		return defaultOptionUser;
	}

	/**
	 * Permet de convertir un Objet Soap en Objet [PhoneOption]
	 * @param resSoapObject
	 */
	public static _PhoneOption parsePhoneOption (SoapObject resSoapObject){
		
		// All three fields go through getValue, so none of them is ever null; absent or empty
		// values become "".
		String mid = getValue("mid",resSoapObject);
		String property = getValue("property",resSoapObject);
		String value = getValue("value",resSoapObject);
		
		_PhoneOption phoneOption = new _PhoneOption();
		phoneOption.setMid(mid);
		phoneOption.setProperty(property);
		phoneOption.setValue(value);
		
		return phoneOption;
	}
	
	/**
	 * Returns "" when the property is null or equals the string "". Otherwise it takes toString()
	 * and deletes every "anyType{}" occurrence. For example, "anyType{}" becomes "" and "abc"
	 * stays "abc". The regex uses [{][}] to match the literal braces.
	 */
	public static String getValue(String value,SoapObject so){
		String result="";
		if(so.getProperty(value)==null || "".equals(so.getProperty(value))){
			result="";
		}else{
			result = so.getProperty(value).toString();
			// Les valeurs vides sont sérialisées en "anyType{}"
			result = result.replaceAll("anyType[{][}]","");
		}
		return result;
	}

}
