/*
 * Turns ksoap2 SoapObject replies into admin model objects through static methods; the constructor
 * holds no state. Text fields go through getValue, which maps a missing property to an empty
 * string and strips ksoap2's anyType{} marker. Numeric and boolean fields are parsed straight from
 * toString. Nested objects are handled in this class: parseUserAdmin and parseOptionUser call
 * parseCompteDf for their account fields, and parseAlias calls parseUser for each entry of its
 * accounts list.
 */
package fr.seltetix.supervisionagent.toolkit;

import fr.seltetix.supervisionagent.obj.admin._Alias;
import fr.seltetix.supervisionagent.obj.admin._CompteDf;
import fr.seltetix.supervisionagent.obj.admin._OptionUser;
import fr.seltetix.supervisionagent.obj.admin._Phone;
import fr.seltetix.supervisionagent.obj.admin._User;

import org.ksoap2.serialization.SoapObject;

public class SoapParserAdmin {

	public SoapParserAdmin() {
	}

	/**
	 * Builds a full _User from the listed property names. The optional comptedf and dfListener
	 * children are parsed only when getProperty returns non-null; otherwise the field stays null.
	 * Each int or long field must hold digits, because Integer.parseInt throws
	 * NumberFormatException on text such as "" or "anyType{}", which aborts the whole parse.
	 */
	public static _User parseUserAdmin(SoapObject so) {
		String address = getValue("address", so);
		String city = getValue("city", so);
		_CompteDf comptedf = null;
		if (so.getProperty("comptedf") != null) {
			comptedf = parseCompteDf((SoapObject) so.getProperty("comptedf"));
		}
		String correspCLogin = getValue("correspCLogin", so);
		String correspULogin = getValue("correspULogin", so);
		int cryptage = Integer.parseInt(so.getProperty("cryptage").toString());
		int daemon = Integer.parseInt(so.getProperty("daemon").toString());
		int defaultCarto = Integer.parseInt(so.getProperty("defaultCarto")
				.toString());
		_CompteDf dfListener = null;
		if (so.getProperty("dfListener") != null) {
			dfListener = parseCompteDf((SoapObject) so.getProperty("dfListener"));
		}
		int family = Integer.parseInt(so.getProperty("family").toString());
		int father = Integer.parseInt(so.getProperty("father").toString());
		String firstname = getValue("firstname", so);
		int geocoder = Integer.parseInt(so.getProperty("geocoder").toString());
		int id = Integer.parseInt(so.getProperty("id").toString());
		long lastconnection = Long.parseLong(so.getProperty("lastconnection")
				.toString());
		String lastname = getValue("lastname", so);
		String login = getValue("login", so);
		String logo = getValue("logo", so);
		String mail = getValue("mail", so);
		int maps = Integer.parseInt(so.getProperty("maps").toString());
		int menus = Integer.parseInt(so.getProperty("menus").toString());
		int nbMobile = Integer.parseInt(so.getProperty("nbMobile").toString());
		String password = getValue("password", so);
		String path = getValue("path", so);
		int pdf = Integer.parseInt(so.getProperty("pdf").toString());
		int rootFather = Integer.parseInt(so.getProperty("rootFather")
				.toString());
		int shareWith = Integer.parseInt(so.getProperty("shareWith").toString());
		String societe = getValue("societe", so);
		String statCode = getValue("statCode", so);
		String statLib = getValue("statLib", so);
		int stateConnexion = Integer.parseInt(so.getProperty("stateConnexion")
				.toString());
		String timezone = getValue("timezone", so);
		// Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes" or an
		// empty element give false rather than an error.
		boolean valid = Boolean.parseBoolean(so.getProperty("valid")
				.toString());
		String zip = getValue("zip", so);

		_User user = new _User();
		user.setAddress(address);
		user.setCity(city);
		user.setComptedf(comptedf);
		user.setCorrespCLogin(correspCLogin);
		user.setCorrespULogin(correspULogin);
		user.setCryptage(cryptage);
		user.setDaemon(daemon);
		user.setDefaultCarto(defaultCarto);
		user.setDfListener(dfListener);
		user.setFamily(family);
		user.setFather(father);
		user.setFirstname(firstname);
		user.setGeocoder(geocoder);
		user.setId(id);
		user.setLastconnection(lastconnection);
		user.setLastname(lastname);
		user.setLogin(login);
		user.setLogo(logo);
		user.setMail(mail);
		user.setMaps(maps);
		user.setMenus(menus);
		user.setNbMobile(nbMobile);
		user.setPassword(password);
		user.setPath(path);
		user.setPdf(pdf);
		user.setRootFather(rootFather);
		user.setShareWith(shareWith);
		user.setSociete(societe);
		user.setStatCode(statCode);
		user.setStatLib(statLib);
		user.setStateConnexion(stateConnexion);
		user.setTimezone(timezone);
		user.setValid(valid);
		user.setZip(zip);

		System.out.println("SOAP PARSER USER : " + user.toString());
		return user;

	}

	/**
	 * Parses a nested account block. Only id is numeric; the four login and password fields use
	 * getValue, so they may come back empty.
	 */
	public static _CompteDf parseCompteDf(SoapObject so) {
		String clogin = getValue("clogin", so);
		String cpass = getValue("cpass", so);
		int id = Integer.parseInt(so.getProperty("id").toString());
		String ulogin = getValue("ulogin", so);
		String upass = getValue("upass", so);

		_CompteDf cDf = new _CompteDf();
		cDf.setClogin(clogin);
		cDf.setCpass(cpass);
		cDf.setId(id);
		cDf.setUlogin(ulogin);
		cDf.setUpass(upass);
		return cDf;
	}

	public static _Phone parsePhone(SoapObject so) {
		String name = getValue("name", so);
		String phoneId = getValue("phoneId", so);
		String type = getValue("type", so);

		_Phone phone = new _Phone();
		phone.setName(name);
		phone.setType(type);
		phone.setPhoneId(phoneId);

		return phone;
	}

	/**
	 * Short form used for the accounts of an alias. Login and password are taken with toString as
	 * they are, without getValue's empty-element handling.
	 */
	public static _User parseUser(SoapObject so) {
		int id = Integer.parseInt(so.getProperty("id").toString());
		String login = so.getProperty("login").toString();
		String password = so.getProperty("password").toString();

		_User user = new _User();
		user.setId(id);
		user.setLogin(login);
		user.setPassword(password);

		return user;
	}

	public static _Alias parseAlias(SoapObject so) {
		int id = Integer.parseInt(so.getProperty("id").toString());
		String login = so.getProperty("login").toString();
		String password = so.getProperty("password").toString();
		long droits = Long.parseLong(so.getProperty("droits").toString());
		int aliasCreator = Integer.parseInt(so.getProperty("aliasCreator")
				.toString());
		long createdate = Long
				.parseLong(so.getProperty("createdate").toString());
		long endvalidity = Long.parseLong(so.getProperty("endvalidity")
				.toString());
		int menus = Integer.parseInt(so.getProperty("menus").toString());
		String locale = so.getProperty("locale").toString();
		// Each child of accounts is cast to SoapObject, passed to parseUser and added in order; an
		// accounts element with no children leaves the alias with no users.
		SoapObject accounts = (SoapObject) so.getProperty("accounts");
		_Alias alias = new _Alias();
		alias.setId(id);
		alias.setLogin(login);
		alias.setPassword(password);
		alias.setDroits(droits);
		alias.setCreatedate(createdate);
		alias.setAliasCreator(aliasCreator);
		alias.setMenus(menus);
		alias.setEndvalidity(endvalidity);
		alias.setLocale(locale);
		for (int i = 0; i < accounts.getPropertyCount(); i++) {
			SoapObject u = (SoapObject) accounts.getProperty(i);
			alias.add(parseUser(u));
		}
		System.out.println("ALIAS : " + alias.toString());
		return alias;

	}

	/**
	 * Unlike parseUserAdmin, the numeric options are read with getAttribute as attributes of the
	 * element itself. dflistener, statCode and statLib are read as child properties. For example,
	 * cryptage="1" and pdf="0" on the element give cryptage 1 and pdf 0.
	 */
	public static _OptionUser parseOptionUser(SoapObject so) {

		int cryptage = Integer.parseInt(so.getAttribute("cryptage").toString());
		int defaultCarto = Integer.parseInt(so.getAttribute("defaultCarto")
				.toString());
		_CompteDf dflistener = null;
		if (so.getProperty("dflistener") != null) {
			dflistener = parseCompteDf((SoapObject) so.getProperty("dflistener"));
		}
		int geocoder = Integer.parseInt(so.getAttribute("geocoder").toString());
		int nbMobile = Integer.parseInt(so.getAttribute("nbMobile").toString());
		int pdf = Integer.parseInt(so.getAttribute("pdf").toString());
		int shareWith = Integer.parseInt(so.getAttribute("shareWith")
				.toString());
		String statCode = getValue("statCode", so);
		String statLib = getValue("statLib", so);
		_OptionUser user = new _OptionUser();
		user.setCryptage(cryptage);
		user.setDefaultCarto(defaultCarto);
		user.setDflistener(dflistener);
		user.setGeocoder(geocoder);
		user.setNbMobile(nbMobile);
		user.setPdf(pdf);
		user.setShareWith(shareWith);
		user.setStatCode(statCode);
		user.setStatLib(statLib);
		return user;

	}

	/**
	 * Trace: a missing key returns "", an element ksoap2 renders as "anyType{}" also becomes "",
	 * and "Lyon" is returned unchanged. The braces are written as character classes, so the
	 * pattern matches the literal text anyType{} anywhere in the string, not only as the whole
	 * value.
	 */
	public static String getValue(String key, SoapObject so) {

		Object o = so.getProperty(key);
		if (o == null) {
			return "";
		} else {
			String s = o.toString();
			s = s.replaceAll("anyType[{][}]", "");
			return s;
		}
	}

}
