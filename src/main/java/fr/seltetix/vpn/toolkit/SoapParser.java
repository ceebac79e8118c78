/*
 * Turns ksoap2 SoapObject trees returned by the web service into the application's model objects,
 * with one static method per type. Each method reads named properties and converts them: text goes
 * through getValue, and numbers and flags go through the Java parseInt, parseLong, parseDouble,
 * parseFloat and parseBoolean methods. The method then fills a new model instance through its
 * setters. Composite types are built by calling the smaller parsers on nested SoapObjects or on
 * each child of a list property. For example, Event uses Address, Vehicle, Contact, Technician and
 * Piece, Piece uses CodeOperation and Mouvement, and Mouvement uses UniteVente. A null required
 * property or a non-numeric number makes the call throw rather than return a partial object.
 */
package fr.seltetix.vpn.toolkit;

import android.util.Log;

import fr.seltetix.vpn.toolkit.obj._AddUdpdateSynchroResponse;
import fr.seltetix.vpn.toolkit.obj._Address;
import fr.seltetix.vpn.toolkit.obj._AddressList;
import fr.seltetix.vpn.toolkit.obj._Alias;
import fr.seltetix.vpn.toolkit.obj._Article;
import fr.seltetix.vpn.toolkit.obj._ArticleList;
import fr.seltetix.vpn.toolkit.obj._CategorieArticle;
import fr.seltetix.vpn.toolkit.obj._CodeOperation;
import fr.seltetix.vpn.toolkit.obj._Contact;
import fr.seltetix.supervisionagent.obj.toolkit._Coordinate;
import fr.seltetix.vpn.toolkit.obj._Event;
import fr.seltetix.vpn.toolkit.obj._Frequency;
import fr.seltetix.vpn.toolkit.obj._Geometry;
import fr.seltetix.vpn.toolkit.obj._Lieu;
import fr.seltetix.vpn.toolkit.obj._Mission;
import fr.seltetix.vpn.toolkit.obj._Mouvement;
import fr.seltetix.vpn.toolkit.obj._OptionAddress;
import fr.seltetix.vpn.toolkit.obj._OptionAddressList;
import fr.seltetix.supervisionagent.obj.toolkit._OptionPhone;
import fr.seltetix.vpn.toolkit.obj._OptionPhoneList;
import fr.seltetix.vpn.toolkit.obj._OptionTechnician;
import fr.seltetix.vpn.toolkit.obj._OptionTechnicianList;
import fr.seltetix.supervisionagent.obj.toolkit._Phone;
import fr.seltetix.vpn.toolkit.obj._Picture;
import fr.seltetix.vpn.toolkit.obj._Piece;
import fr.seltetix.vpn.toolkit.obj._Site;
import fr.seltetix.vpn.toolkit.obj._SousReferences;
import fr.seltetix.vpn.toolkit.obj._SousReferencesList;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.vpn.toolkit.obj._SynchronizeRequest;
import fr.seltetix.vpn.toolkit.obj._Technician;
import fr.seltetix.vpn.toolkit.obj._Tiers;
import fr.seltetix.supervisionagent.obj.toolkit._Unit;
import fr.seltetix.vpn.toolkit.obj._UniteVente;
import fr.seltetix.vpn.toolkit.obj._User;
import fr.seltetix.vpn.toolkit.obj._ValidationCriteria;
import fr.seltetix.vpn.toolkit.obj._Vehicle;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Has no fields, so each method works only on its argument and returns newly built objects. Calls
 * can be made in any order and need no setup.
 */
public class SoapParser {

	/** Parse l'objet CategorieArticle */
	public static _CategorieArticle parseCategorieArticle( SoapObject soapObj ){
		// The id is read directly rather than through getValue, so a null id throws and a
		// non-numeric one raises NumberFormatException. The parsed id is stored as the external
		// reference, not as a local id.
		int id = Integer.parseInt( soapObj.getProperty("id").toString() );
		// Designation and ref go through getValue, so a null value becomes an empty string instead
		// of an error. The trailing toString on the returned String changes nothing.
		String des = getValue("designation", soapObj).toString();
		String ref = getValue("ref", soapObj).toString();
		_CategorieArticle c = new _CategorieArticle();
		c.setDes(des);
		c.setRef(ref);
		c.setExternRef(id);
		return c;
	}
	/** Parse l'objet Site */
	public static _Site parseSite( SoapObject soapObj ){
		// Same layout as the category parser: the numeric id becomes the external reference, and
		// designation and ref are read with getValue.
		int id = Integer.parseInt( soapObj.getProperty("id").toString() );
		String des = getValue("designation", soapObj).toString();
		String ref = getValue("ref", soapObj).toString();
		_Site s = new _Site();
		s.setDes(des);
		s.setRef(ref);
		s.setExternRef(id);
		return s;
	}
	/** Parse l'objet Lieu */
	public static _Lieu parseLieu( SoapObject soapObj ){
		// Same three-property layout as the site and category parsers. Only the id can make the
		// call fail.
		int id = Integer.parseInt( soapObj.getProperty("id").toString() );
		String des = getValue("designation", soapObj).toString();
		String ref = getValue("ref", soapObj).toString();
		_Lieu l = new _Lieu();
		l.setDes(des);
		l.setRef(ref);
		l.setExternRef(id);
		return l;
	}
	/** Parse l'objet Frequency */
	public static _Frequency parseFrequency( SoapObject soapObj ){
		// The name is read with getProperty directly, so unlike getValue it keeps any anyType{}
		// text and throws if the value is null.
		int id = Integer.parseInt( soapObj.getProperty("id").toString() );
		String name = soapObj.getProperty("name").toString();
		_Frequency m = new _Frequency();
		m.setName(name);
		m.setExternRef(id);
		return m;
	}

	/** Parse l'objet Article, avec ses plans de tests et ses fichiers joints */
	public static _Article parseArticle( SoapObject soapObj ){
		// Prints the whole raw SoapObject to standard output on every call, nested test plans and
		// joined files included.
		System.out.println("SoapParser.parseArticle() soabobj = "+soapObj);
		
		// The same server id is stored twice, as the article id and as its external reference.
		int id = Integer.parseInt( soapObj.getProperty("id").toString() );
		String des = getValue("des", soapObj).toString();
		String ref = getValue("ref", soapObj).toString();
		String clt = getValue("clt", soapObj).toString();
		String ean = getValue("ean", soapObj).toString();
		String serial = getValue("serie", soapObj).toString();
		// versionKey, address, prixHT, stCod and categ are read with getProperty directly, so each
		// must be non-null. address and stCod must be integers, and prixHT must be a decimal text
		// such as 12.5.
		String versionKey = soapObj.getProperty("versionKey").toString();
		String codeElectronicAudit = getValue("codeElectronicAudit", soapObj).toString();
		String prodNat = getValue("prodNat", soapObj).toString();
		String comments = getValue("comments", soapObj).toString();
		String location = getValue("location", soapObj).toString();
		int address = Integer.parseInt( soapObj.getProperty("address").toString() );
		String state = getValue("state", soapObj).toString();
		// Double.parseDouble accepts forms like 12.5 or 1e3 but rejects a comma decimal such as
		// 12,5 with NumberFormatException.
		double prixHT = Double.parseDouble( soapObj.getProperty("prixHT").toString() );
		String stUn = getValue("stUn", soapObj).toString();
		int stCod = Integer.parseInt(soapObj.getProperty("stCod").toString() );
		String refCat = soapObj.getProperty("categ").toString();
		_CategorieArticle catArticle = new _CategorieArticle();
		catArticle.setRef(refCat);
		
		_Article a = new _Article( null );
		a.setId(id);
		a.setDes(des);
		a.setRef(ref);
		a.setClt(clt);
		a.setEan(ean);
		a.setSerie(serial);
		a.setExternRef(id);
		a.setVersionKey( versionKey );
		a.setCodeElectronicAudit( codeElectronicAudit );
		a.setProdNat( prodNat );
		a.setComments( comments );
		a.setLocation( location );
		a.setAddress( address );
		a.setState( state );
		a.setPrixHT( prixHT );
		a.setStUn( stUn );
		a.setStCod( stCod );
		String catId = getValue("categ", soapObj).toString();
		
		// plans de tests
		 SoapObject soapObjItpsList = ( SoapObject ) soapObj.getProperty("testsPlanIds");
		 System.out.println("soapObjItpsList "+soapObjItpsList);
		 if( soapObjItpsList != null ){
			for (int is = 0; is < soapObjItpsList.getPropertyCount(); is++) {
				// Each child must be a SoapPrimitive holding an integer text. Any other child type
				// fails the cast with ClassCastException, and a non-numeric text fails parseInt.
				SoapPrimitive tpsi = ( SoapPrimitive ) soapObjItpsList.getProperty( is );
				System.out.println( tpsi.toString() );
				a.addTestsPlanId(Integer.parseInt( tpsi.toString() ) );
			}
		}
		System.out.println("testsPlanId = "+a.getTestsPlanId().size());
		ArrayList<_Picture> pictures = new ArrayList<_Picture>();
		// Unlike testsPlanIds, joinedFiles is cast and used without a null check, so it must be
		// present, even if it is empty.
		SoapObject soapObjPictures = ( SoapObject ) soapObj.getProperty( "joinedFiles" );
		if( soapObjPictures.getPropertyCount() > 0 ){
			for( int i = 0; i < soapObjPictures.getPropertyCount(); i++ ){
				// Each child is passed as a plain Object. parsePicture works only from its
				// toString text, and pictures built here are never marked favourite.
				pictures.add( parsePicture( soapObjPictures.getProperty( i ), false ) );
			}
		}
		a.setPictures( pictures );
		return a;
	}
	/** Parse l'objet Vehicle */
	public static _Vehicle parseVehicle( SoapObject soapObj ){
		// Only the registration text is read; a null value yields an empty registration instead of
		// an error.
		String immatr = getValue("immatr", soapObj).toString();
		
		_Vehicle v = new _Vehicle();
		v.setImmatr( immatr );
		return v;
	}
	/**
	 * Builds one page of articles. begin, count and size are copied as integers, and every child
	 * of items is parsed by parseArticle in list order.
	 */
	public static _ArticleList parseArticleList( SoapObject soapObj ){
		System.out.println( "PARSE ArticleList = "+ soapObj );
		int begin = Integer.parseInt( soapObj.getProperty("begin").toString() );
		int count  =Integer.parseInt( soapObj.getProperty("count").toString() );
		int size = Integer.parseInt( soapObj.getProperty( "size").toString() );
		_ArticleList a = new _ArticleList();
		a.setBegin( begin );
		a.setCount(count);
		a.setSize( size );
		ArrayList<_Article> article = new ArrayList<_Article>();
		SoapObject soapObjItemsArticle = ( SoapObject ) soapObj.getProperty( "items" );
		System.out.println("soapObjItemsArticle :"+soapObjItemsArticle);
		// setItems is called only when items has children. For an empty page the list keeps
		// whatever value _ArticleList starts with rather than receiving an empty list.
		if( soapObjItemsArticle.getPropertyCount() > 0 ){
			for( int i = 0; i < soapObjItemsArticle.getPropertyCount(); i++ ){
				SoapObject soapObjArticle = ( SoapObject ) soapObjItemsArticle.getProperty( i );
				article.add( parseArticle(soapObjArticle)  );
			}
			a.setItems( article );
		}
		return a;
	}
	/** Parse l'objet User */
	public static _User parseUser( SoapObject soapObj ){
		// login and timeZone are read with getProperty directly, so anyType{} text is kept as is
		// and a null value throws.
		int id = Integer.parseInt( soapObj.getProperty("id").toString() );
		String login = soapObj.getProperty( "login" ).toString();
		String timeZone = soapObj.getProperty( "timeZone" ).toString();
		_User u = new _User();
		u.setId(id);
		u.setLogin(login);
		u.setTimeZone(timeZone);
		return u;
	}
	/**
	 * Builds an alias from its id, login and droits value, the technician parsed by
	 * parseTechnician, and one User per entry of accounts. Users are added through add in list
	 * order.
	 */
	public static _Alias parseAlias( SoapObject soapObj ){
		int id = Integer.parseInt( soapObj.getProperty("id").toString() );
		String login = soapObj.getProperty("login").toString();
		// droits is parsed as a long, so values beyond the int range, for example 4294967296, are
		// accepted.
		long droits = Long.parseLong( soapObj.getProperty("droits").toString() );
		_Alias a = new _Alias();
		a.setId(id);
		a.setLogin(login);
		a.setDroits(droits);
		// Both accounts and technician must be present. accounts is iterated without a null check,
		// and technician is handed to parseTechnician, which reads its id immediately.
		SoapObject soapObjUser = (SoapObject)soapObj.getProperty("accounts");
		SoapObject soapObjTech = (SoapObject)soapObj.getProperty("technician");
		// parseTechnician returns null when the technician id is zero or negative, so the alias
		// can end up carrying a null technician.
		a.setTechnician( parseTechnician( soapObjTech ) );
		for( int i = 0; i < soapObjUser.getPropertyCount(); i++ )
		{
		    SoapObject k = (SoapObject) soapObjUser.getProperty(i);
		    a.add( parseUser( k ) );
		}
		
		return a;
	}
	/** Parse l'objet Phone */
	public static _Phone parsePhone( SoapObject soapObj ){
		String name = soapObj.getProperty( "name" ).toString();
		// type goes through getValue while name and phoneId do not, so only type tolerates a null
		// value.
		String type = getValue( "type", soapObj );
		String phoneId = soapObj.getProperty( "phoneId" ).toString();
		_Phone p = new _Phone();
		p.setName(name);
		p.setType(type);
		p.setPhoneId(phoneId);
		return p;
	}

	/** Parse l'objet ValidationCriteria */
	public static _ValidationCriteria parseValidationCriteria( SoapObject soapObj ){
		int id = Integer.parseInt( soapObj.getProperty("id").toString() );
		String name = soapObj.getProperty( "name" ).toString();
		// Boolean.parseBoolean gives true only for the text true in any letter case. Any other
		// non-null text, including anyType{} or an empty string, gives false rather than an error.
		// A null value still throws on toString.
		boolean oneOK = Boolean.parseBoolean( soapObj.getProperty( "oneOK" ).toString() );
		boolean avgOK = Boolean.parseBoolean( soapObj.getProperty( "avgOK" ).toString() );
		boolean allOK = Boolean.parseBoolean( soapObj.getProperty( "allOK" ).toString() );
		_ValidationCriteria v = new _ValidationCriteria();
		v.setName(name);
		v.setExternRef(id);
		v.setAllOK(allOK);
		v.setAvgOK(avgOK);
		v.setOneOK(oneOK);
		return v;
	}
	/** Valeur texte de la propriété, chaîne vide si absente ; les "anyType{}" sont retirés */
	public static String getValue(String string, SoapObject soapObj) {
		// Every property read through here tolerates a null value, which becomes an empty string
		// instead of a NullPointerException.
		Object obj = soapObj.getProperty(string);
		// The regex strips each literal anyType{} substring wherever it occurs, so anyType{}
		// becomes an empty string and abcanyType{} becomes abc. Callers that then parse a number
		// from the result still throw on an empty string.
		return obj == null ? "" : obj.toString().replaceAll("anyType[{][}]", "");
	}
	/** Parse l'objet Contact */
	public static _Contact parseContact( SoapObject soapObj ){
		String adresse = getValue("adresse", soapObj);
		String cedex = getValue("cedex", soapObj);
		String email = getValue("email", soapObj);
		String fax = getValue("fax", soapObj);
		String firstName = getValue("firstName", soapObj);
		// The id is the only contact field read without getValue, so it is the only one that must
		// be non-null and numeric.
		int id = Integer.parseInt( soapObj.getProperty( "id" ).toString() );
		String lastName = getValue("lastName", soapObj);
		String pays = getValue("pays", soapObj);
		String sms = getValue("sms", soapObj);
		String telFixe = getValue("telFixe", soapObj);
		String titre = getValue("titre", soapObj);
		_User user = null;
		// The user sub-object is optional: it is parsed only when the property is non-null, and
		// otherwise the contact keeps a null user.
		if( soapObj.getProperty( "user" ) != null ) user = parseUser( ( SoapObject ) soapObj.getProperty( "user" ) );
		String ville = getValue("ville", soapObj);
		String zip = getValue("zip", soapObj);
		_Contact c = new _Contact();
		c.setAdresse(adresse);
		c.setCedex(cedex);
		c.setEmail(email);
		c.setFax(fax);
		c.setFirstName(firstName);
		c.setId(id);
		c.setLastName(lastName);
		c.setPays(pays);
		c.setSms(sms);
		c.setTelFixe(telFixe);
		c.setTitre(titre);
		c.setUser(user);
		c.setVille(ville);
		c.setZip(zip);
		return c;
	}
	/** Parse l'objet Unit */
	public static _Unit parseUnit( SoapObject soapObj ){
		int id = Integer.parseInt( soapObj.getProperty( "id" ).toString() );
		String name = soapObj.getProperty( "name" ).toString();
		String dataType = getValue("dataType", soapObj);
		// decimalDigits must be an integer and becomes the unit's precision. name must be
		// non-null, while dataType and abbrev tolerate null through getValue.
		int decimalDigits = Integer.parseInt( soapObj.getProperty("decimalDigits").toString() );
		String abbrev = getValue("abbrev", soapObj);
		_Unit u = new _Unit();
		u.setDatatype(dataType);
		u.setName(name);
		u.setExternRef(id);
		u.setPrecision(decimalDigits);
		u.setAbbreviation(abbrev);
		return u;
	}
	/** Parse l'objet Suggestion */
	private static _Suggestion parseSuggestion( SoapObject m ) {
		// The suggestion text comes from the value property, not from a property called name.
		String name = getValue( "value", m );
		_Suggestion s = new _Suggestion();
		s.setName(name);
		// state is a nested object whose id is read with getValue. If that id is null, getValue
		// returns an empty string and Long.parseLong throws NumberFormatException.
		SoapObject state = ( SoapObject ) m.getProperty( "state" ); 
		long id = Long.parseLong( getValue( "id", state ) );
		s.setState( id );
		return s;
	}
	/** Construit une Picture à partir du nom du fichier joint ;
	 * la date de création et l'orientation sont lues dans les parties du nom séparées par "_".
	 * @param el nom du fichier joint */
	public static _Picture parsePicture( Object el, boolean myFavoritePicture ) {
		// Defaults to 0, so a name without a usable date part still produces a picture, with a
		// zero creation date.
		long creationDate = 0;
		String name = el.toString();
		// A date is looked for only when the name has at least three underscore-separated parts.
		// The third part (index 2) is the date text, so a name a_b_c gives c.
		if( name.split( "_" ).length > 2 ){
			// The pattern is day, month, year, hour, minute and second with no separators. A new
			// formatter is made on each call, so none is shared between calls.
			DateFormat df = new SimpleDateFormat( "ddMMyyyyHHmmss" );
			String dateString = name.split( "_" )[ 2 ];
			Date crDate;
			try {
				// SimpleDateFormat.parse reads from the start of the text and is lenient by
				// default, so out-of-range fields roll over instead of failing. Text that cannot
				// be read at all throws ParseException, which resets the date to 0. The result is
				// interpreted in the device's default time zone.
				crDate = df.parse( dateString );
				creationDate = crDate.getTime();	
			} catch (ParseException e) {
				creationDate = 0;
			}
		}
		
		_Picture p = new _Picture();
		p.setName( name );
		p.setCreatedate( creationDate );
		p.setPath( "" );
		// The external reference is set to -20 for every picture built here, whatever the name.
		p.setExternRef( -20 );
		p.setFavorite( myFavoritePicture );
		// Orientation comes from the second part (index 1) and is set only when there are more
		// than two parts, the same condition as for the date. For x_90_y the orientation is 90.
		if( p.getName().contains( "_" ) ){
			String[] splitName = p.getName().split( "_" ); 
			if( splitName != null && splitName.length > 2 ){
				String sOrientation = splitName[ 1 ];
				if( sOrientation != null ){
					int orientation = 0;
					// A non-integer orientation part is swallowed and stored as 0. Names with two
					// parts or fewer leave the orientation untouched.
					try { orientation = Integer.parseInt( sOrientation ); } catch (Exception e) {}
					p.setOrientation( orientation );
				}
			}
		}
		return p;
	}
	/**
	 * Copies a flat third-party record. Most fields are text read with getValue. ag, bljr, camt,
	 * delResil, id, recond, salNb, tourRg and user are integers read directly, so any of those
	 * being null or non-numeric makes the whole parse throw.
	 */
	public static _Tiers parseTiers( SoapObject soapObj ){
		String adr = getValue( "adr", soapObj ); 
		String adrCity = getValue( "adrCity", soapObj ); 
		String adrCplmt = getValue( "adrCplmt", soapObj ); 
		String adrLocality = getValue( "adrLocality", soapObj ); 
		String adrStreet = getValue( "adrStreet", soapObj ); 
		String adrZip = getValue( "adrZip", soapObj ); 
		int ag = Integer.parseInt(  soapObj.getProperty( "ag" ).toString() );
		String blMod = getValue( "blMod", soapObj ); 
		int bljr = Integer.parseInt(  soapObj.getProperty( "bljr" ).toString() );
		int camt = Integer.parseInt(  soapObj.getProperty( "camt" ).toString() );
		String catg = getValue( "catg", soapObj );
		String codeCpta = getValue( "codeCpta", soapObj ); 
		String codeTarif = getValue( "codeTarif", soapObj ); 
		String codeTiers = getValue( "codeTiers", soapObj ); 
		String codeTiersParent = getValue( "codeTiersParent", soapObj ); 
		String comments = getValue( "comments", soapObj ); 
		String contact = getValue( "contact", soapObj ); 
		String contactName = getValue( "contactName", soapObj ); 
		int delResil = Integer.parseInt(  soapObj.getProperty( "delResil" ).toString() );
		// Date-like fields such as dtEff, dtResil, dtSign, fvDt and tiersSince stay as raw text;
		// no date conversion happens here.
		String dtEff = getValue( "dtEff", soapObj ); 
		String dtResil = getValue( "dtResil", soapObj );
		String dtSign = getValue( "dtSign", soapObj );
		String feu = getValue( "feu", soapObj );
		String fvDt = getValue( "fvDt", soapObj );
		String horaires = getValue( "horaires", soapObj );
		int id = Integer.parseInt(  soapObj.getProperty( "id" ).toString() );
		String idContrat = getValue( "idContrat", soapObj );
		String idDepot = getValue( "idDepot", soapObj );
		String idEnt = getValue( "idEnt", soapObj );
		String modeRegl = getValue( "modeRegl", soapObj );
		String name = getValue( "name", soapObj );
		int recond = Integer.parseInt(  soapObj.getProperty( "recond" ).toString() );
		String refExt = getValue( "refExt", soapObj );
		String repr = getValue( "repr", soapObj );
		int salNb = Integer.parseInt(  soapObj.getProperty( "salNb" ).toString() );
		String sect = getValue( "sect", soapObj );
		String tiersComExp = getValue( "tiersComExp", soapObj );
		String tiersPayeur = getValue( "tiersPayeur", soapObj );
		String tiersSince = getValue( "tiersSince", soapObj );
		int tourRg = Integer.parseInt(  soapObj.getProperty( "tourRg" ).toString() );
		String tournee = getValue( "tournee", soapObj );
		int user = Integer.parseInt(  soapObj.getProperty( "user" ).toString() );
		String versionKey = getValue( "versionKey", soapObj );
		
		// The object is created only after every read has succeeded, so a failure part way through
		// never yields a half-filled _Tiers.
		_Tiers t = new _Tiers();
		t.setAdr(adr);
		t.setAdrCity(adrCity); 
		t.setAdrCplmt(adrCplmt); 
		t.setAdrLocality(adrLocality); 
		t.setAdrStreet(adrStreet);
		t.setAdrZip( adrZip );
		t.setAg( ag );
		t.setBlMod( blMod );
		t.setBljr( bljr );
		t.setCamt( camt );
		t.setCatg( catg );
		t.setCodeCpta( codeCpta );
		t.setCodeTarif( codeTarif );
		t.setCodeTiers( codeTiers );
		t.setCodeTiersParent( codeTiersParent );
		t.setComments( comments );
		t.setContact( contact );
		t.setContactName( contactName );
		t.setDelResil( delResil );
		t.setDtEff( dtEff );
		t.setDtResil( dtResil );
		t.setDtSign( dtSign );
		t.setFeu( feu );
		t.setFvDt( fvDt );
		t.setHoraires( horaires );
		t.setId( id );
		t.setIdContrat( idContrat );
		t.setIdDepot( idDepot );
		t.setIdEnt( idEnt );
		t.setModeRegl( modeRegl );
		t.setName( name );
		t.setRecond( recond );
		t.setRefExt( refExt );
		t.setRepr( repr );
		t.setSalNb( salNb );
		t.setSect( sect );
		t.setTiersComExp( tiersComExp );
		t.setTiersPayeur( tiersPayeur );
		t.setTiersSince( tiersSince );
		t.setTourRg( tourRg );
		t.setTournee( tournee );
		t.setUser( user );
		t.setVersionKey( versionKey );
		return t;
	}
	/** Parse l'objet OptionTechnician */
	public static _OptionTechnician parseOptionTechnician( SoapObject optionTechnician ){
		// Prints the raw object before parsing, so malformed input shows in the output even when a
		// parse below throws.
		System.out.println("PARSE OptionTechnician = "+optionTechnician);
		// technician must be an integer text, while key and value tolerate null through getValue.
		int technician = Integer.parseInt( optionTechnician.getProperty("technician").toString() );
		String key = getValue("key", optionTechnician).toString();
		String value = getValue("value", optionTechnician).toString();
		_OptionTechnician opt = new _OptionTechnician();
		opt.setTechnician( technician );
		opt.setKey(key);
		opt.setValue(value);
		return opt;
	}
	/** Parse l'objet OptionTechnicianList */
	public static _OptionTechnicianList parseOptionTechnicianList( SoapObject optionTechnicianList ){
		System.out.println("PARSE OptionTechnicianList = "+optionTechnicianList);
		_OptionTechnicianList opts = new _OptionTechnicianList();

		int technician;
		// A null or non-numeric technician value is caught here and its stack trace printed, so
		// the options below are still read instead of the whole list failing.
		try{
			technician = Integer.parseInt(getValue("technician",optionTechnicianList).toString() );
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		ArrayList<_OptionTechnician> optionTechnician = new ArrayList<_OptionTechnician>();
		// options is cast without a null check and must be present. Each child is parsed by
		// parseOptionTechnician and appended in list order.
		SoapObject soapObjOptionTechnician = ( SoapObject ) optionTechnicianList.getProperty( "options" );
		System.out.println("soapObjOptionTechnician :"+ soapObjOptionTechnician.getPropertyCount());
		// Options are set only when at least one child exists, so an empty list leaves the
		// _OptionTechnicianList as constructed.
		if( soapObjOptionTechnician.getPropertyCount() > 0 ){
			for( int i = 0; i < soapObjOptionTechnician.getPropertyCount(); i++ ){
				SoapObject soapObjTechnician = ( SoapObject ) soapObjOptionTechnician.getProperty( i );
				_OptionTechnician optTech = parseOptionTechnician( soapObjTechnician );
				System.out.println( "optiontechnician : " +optTech );
				optionTechnician.add( optTech );
			}
			opts.setOptions( optionTechnician );
		}
		return opts;
	}
	/** Parse l'objet Technician avec ses contacts, ses options et ses fichiers joints ;
	 * renvoie null si l'id n'est pas positif */
	public static _Technician parseTechnician( SoapObject technician ){
		// Starts as null and stays null unless the id is positive. Callers such as parseAlias and
		// parseEvent pass that null on unchanged.
		_Technician t = null;
		int id = Integer.parseInt( technician.getProperty("id").toString() );
		// An id of 0 or below skips every other read, so such a technician element may lack all
		// other properties without causing an error.
		if( id > 0 ){
			String firstname = getValue("firstname", technician).toString();
			String name = getValue("name", technician).toString();
			String code = getValue("code", technician).toString();
			String address = getValue("address", technician);
			String telMob = getValue("telMob", technician);
			String email = getValue("email", technician).toString();
			String lang = getValue("langue", technician).toString();
			String zip = getValue("zip", technician).toString();
			// versionKey, typTec and qualif are read directly and must be non-null, with typTec an
			// integer. qualif is stored as the technician's client value.
			String versionKey = technician.getProperty("versionKey").toString();
			int typTec = Integer.parseInt( technician.getProperty("typTec").toString() );
			String client = technician.getProperty("qualif").toString();
			
			t = new _Technician();
			// The id is stored both as id and as external reference, as the article and address
			// parsers also do with their server ids.
			t.setId( id);
			t.setExternRef( id);
			t.setFirstname(firstname);
			t.setName(name);

			t.setCode(code);
			t.setAdresse(address);
			t.setTelephone(telMob);
			t.setEmail( email );
			t.setLangue( lang );
			t.setZip( zip );
			t.setVersionKey(versionKey);
			t.setTypTec( typTec );
			t.setClient( client );
			ArrayList<_Contact> contacts = new ArrayList<_Contact>();
			 // contacts and joinedFiles are required lists cast without null checks, while
			 // optionTechnicianList is optional.
			 SoapObject soapObjContact = ( SoapObject ) technician.getProperty( "contacts" );
			if( soapObjContact.getPropertyCount() > 0 ){
				for( int i = 0; i < soapObjContact.getPropertyCount(); i++ ){
					SoapObject cSoapObj = ( SoapObject ) soapObjContact.getProperty( i );
					contacts.add( parseContact( cSoapObj ) );
				}
			}
			t.setContacts(contacts);
			// Read as a plain Object so a null value can be tested before the cast. When it is
			// null, no options are set on the technician.
			Object soapObjOptionTech = technician.getProperty( "optionTechnicianList" );
			System.out.println( "soapObjOptionTechList : "+ soapObjOptionTech );
			if( soapObjOptionTech != null ){
				SoapObject soapObjOptTech = ( SoapObject ) soapObjOptionTech;
				System.out.println( "soapObjOptionTechList ["+soapObjOptionTech.getClass()+"] = "+soapObjOptTech );
				_OptionTechnicianList optiontechList = parseOptionTechnicianList( soapObjOptTech );
				t.setOptions(optiontechList);
				System.out.println( "OPTTECHLIS : "+ optiontechList);
				System.out.println( "TECH : "+ t.toString());
			}
			ArrayList<_Picture> pictures = new ArrayList<_Picture>();
			 // Each joined file becomes a picture built from its text name alone, never marked
			 // favourite.
			 SoapObject soapObjPictures = ( SoapObject ) technician.getProperty( "joinedFiles" );
			if( soapObjPictures.getPropertyCount() > 0 ){
				for( int i = 0; i < soapObjPictures.getPropertyCount(); i++ ){
					pictures.add( parsePicture( soapObjPictures.getProperty( i ), false ) );
				}
			}
			t.setPictures(pictures);
		}
		return t;
	}
	/** Parse l'objet Mission avec ses demandeurs, observateurs et pièces */
	public static _Mission parseMission( SoapObject mission ){
		System.out.println("PARSE MISSION : "+mission);
		int id = Integer.parseInt( mission.getProperty("id").toString() );
		String name = getValue("name", mission);
		// start, end, dueDate and earlyDelay are parsed as long, so values above the int range are
		// accepted. Each must be non-null and numeric.
		long start = Long.parseLong( mission.getProperty("start").toString() );
		long end = Long.parseLong( mission.getProperty("end").toString() );
		long dueDate = Long.parseLong( mission.getProperty("dueDate").toString() );
		long earlyDelay = Long.parseLong( mission.getProperty("earlyDelay").toString() );
		int type = Integer.parseInt( mission.getProperty("type").toString() );
		String phoneId = getValue("phoneId", mission);
		String description = getValue("description", mission);
		int ssType = Integer.parseInt( mission.getProperty("ssType").toString() );
		int tiersId = Integer.parseInt( mission.getProperty("tiersId").toString() );
		int categ = Integer.parseInt( mission.getProperty("categ").toString() );
		int articleId = Integer.parseInt( mission.getProperty("articleId").toString() );
		int address = Integer.parseInt( mission.getProperty("address").toString() );
		String versionKey = getValue( "versionKey", mission );
		int refExt = Integer.parseInt( mission.getProperty("refExt").toString() );
		int state = Integer.parseInt( mission.getProperty("state").toString() );
		String lang = getValue("lang", mission);
		// assignTo is a list, but only its first entry is used. With no entries the responsible
		// technician gets external reference -1.
		SoapObject object = ( SoapObject ) mission.getProperty( "assignTo" );
		Integer assignTo = -1;
		if( object.getPropertyCount() > 0 ) assignTo = Integer.parseInt( object.getProperty(0).toString() );
		SoapObject soapObjEns = ( SoapObject ) mission.getProperty( "enquirers" );
		ArrayList<_Technician> Demandeurs = new ArrayList<_Technician>();
		// Each enquirer id becomes a bare _Technician with only its external reference set; no
		// other technician field is filled.
		for (int j = 0; j < soapObjEns.getPropertyCount(); j++) {
			Integer enquirer = Integer.parseInt( soapObjEns.getProperty(j).toString() );
			System.out.println( "###########" + " mission = " +id+" ==> enquirers="+enquirer);
			_Technician e = new _Technician();
			e.setExternRef(enquirer);
			Demandeurs.add( e );
		}

		SoapObject soapObjObs = ( SoapObject ) mission.getProperty( "observers" );
		ArrayList<_Technician> Observateurs = new ArrayList<_Technician>();
		// Observers are built the same way as enquirers: one placeholder technician per id, kept
		// in list order.
		for (int j = 0; j < soapObjObs.getPropertyCount(); j++) {
			Integer observer = Integer.parseInt( soapObjObs.getProperty(j).toString() );
			System.out.println( "###########" + " mission = " +id+" ==> observer="+observer);
			_Technician o = new _Technician();
			o.setExternRef(observer);
			Observateurs.add( o );
		}

		_Mission m = new _Mission();
		m.setId(id);
		m.setName(name);
		m.setStart(start);
		m.setEnd(end);
		m.setDueDate(dueDate);
		m.setEarlyDelay(earlyDelay);
		m.setType(type);
		m.setPhoneId(phoneId);
		m.setDescription(description);
		m.setVersionKey( versionKey );
		m.setTiersId( tiersId );
		m.setState( state );
		// The responsible person is also a placeholder technician carrying only the assignTo
		// value, for example -1 when the list was empty.
		_Technician responsable = new _Technician();
		responsable.setExternRef(assignTo);
		
		m.setResponsable(responsable);
		m.setObservateurs( Observateurs );
		m.setDemandeurs( Demandeurs );
		m.setSousType( ssType );
		m.setCateg( categ );
		m.setAddress( address );
		// refExt is parsed as an integer here, whereas parseTiers keeps its refExt as text.
		m.setRefGLPI( refExt );
		
		ArrayList<_Piece> pieces = new ArrayList<>();
		 // pieces must be present. Each child goes through parsePiece, which also parses the
		 // piece's code operation and every movement with its two sale units, so one mission can
		 // trigger many nested parses.
		 SoapObject soapObjPieces = ( SoapObject ) mission.getProperty( "pieces" );
		 // Log.i writes to the Android log under the APP_INFO tag, while most other tracing in
		 // this class uses System.out.
		 Log.i("APP_INFO", "soapObjPieces.getPropertyCount() : "+ soapObjPieces.getPropertyCount() );
		if( soapObjPieces.getPropertyCount() > 0 ){
			for( int i = 0; i < soapObjPieces.getPropertyCount(); i++ ){
				SoapObject PiecesSoapObj = ( SoapObject ) soapObjPieces.getProperty( i );
				_Piece p = parsePiece( PiecesSoapObj );
				Log.i("APP_INFO", "PiecesSoapPArser : "+ p.toString());
				pieces.add( p );
			}
		}
		m.setPieces( pieces );
		
		m.setLang(lang);
			
		return m;
	}
	/** Parse l'objet Event avec son adresse, son véhicule, ses contacts, la personne et la pièce */
	public static _Event parseEvent( SoapObject evt ){
		int id = Integer.parseInt( evt.getProperty("id").toString() );
		String description = getValue("description", evt);
		String title = getValue("title", evt);
		String article = getValue("article", evt);
		long start = Long.parseLong( evt.getProperty("start").toString() );
		long end = Long.parseLong( evt.getProperty("end").toString() );
		int type = Integer.parseInt( evt.getProperty("type").toString() );
		// versionKey and phoneId use getProperty directly, so unlike the text fields around them
		// they must be non-null.
		String versionKey = evt.getProperty("versionKey").toString();
		int etat = Integer.parseInt( evt.getProperty("etat").toString() );
		String etatName = getValue("etatName", evt);
		String phoneId = evt.getProperty("phoneId").toString();
		_Address address = null;
		// address and vehicle are optional. Each is parsed only when non-null; otherwise the event
		// keeps null for it.
		if( evt.getProperty("address") != null ){
			address = parseAddress(  ( SoapObject ) evt.getProperty( "address" )  );
		}
		_Vehicle vehicle = null;
		if( evt.getProperty("vehicle") != null ){
			vehicle = parseVehicle(  ( SoapObject ) evt.getProperty( "vehicle" )  );
		}
		String serial = getValue( "serial" ,evt );
		_Event e = new _Event();
		e.setId(id);
		e.setDescription(description);
		e.setTitle( title );
		e.setArticle( article );
		e.setStart(start);
		e.setEnd(end);
		e.setType(type);
		e.setVersionKey(versionKey);
		e.setEtat(etat);
		e.setEtatName( etatName );
		e.setPhoneId(phoneId);
		e.setAddress( address );
		e.setSerial( serial );
		e.setVehicle( vehicle );
		ArrayList<_Contact> contacts = new ArrayList<_Contact>();
		 // contacts is required, and each entry is parsed as a full Contact with its optional
		 // user.
		 SoapObject soapObjContact = ( SoapObject ) evt.getProperty( "contacts" );
		if( soapObjContact.getPropertyCount() > 0 ){
			for( int i = 0; i < soapObjContact.getPropertyCount(); i++ ){
				SoapObject cSoapObj = ( SoapObject ) soapObjContact.getProperty( i );
				contacts.add( parseContact( cSoapObj ) );
			}
		}
		e.setContacts(contacts);
		// person is required and parsed as a technician, so a person id of 0 or less leaves the
		// event with a null person.
		e.setPerson(parseTechnician( ( SoapObject ) evt.getProperty("person")));
		// piece is optional and, when present, is parsed together with its code operation and
		// movements.
		if( evt.getProperty("piece") != null ){
			_Piece piece = parsePiece(  ( SoapObject ) evt.getProperty( "piece" )  );
			if( piece != null )
				e.setPiece( piece );
		}
		System.out.println("SoapObject PARSEeVENT : "+e.toString());
		return e;
	}
	/**
	 * Parses a document record: dates as long, delays as int, amounts and quantities as double,
	 * and remiseMontant, remisePourcentage and tva as float. A required code operation and a list
	 * of movements are parsed with it. Every numeric property is read directly and must be present
	 * and parsable.
	 */
	public static _Piece parsePiece( SoapObject piece ){
		System.out.println("PARSE PIECE = \t"+piece);
		int id = Integer.parseInt( piece.getProperty("id").toString() );
		int achatvente = Integer.parseInt( piece.getProperty("achatvente").toString() );
		String axe1 = getValue("axe1", piece);
		String axe2 = getValue("axe2", piece);
		String axe3 = getValue("axe3", piece);
		String axe4 = getValue("axe4", piece);
		String client = getValue("client", piece);
		int colis = Integer.parseInt( piece.getProperty("colis").toString() );
		long dateBonLivraison = Long.parseLong( piece.getProperty("dateBonLivraison").toString() );
		long dateCommande = Long.parseLong( piece.getProperty("dateCommande").toString() );
		long dateDevis = Long.parseLong( piece.getProperty("dateDevis").toString() );
		long dateEcheance = Long.parseLong( piece.getProperty("dateEcheance").toString() );
		long dateFacture = Long.parseLong( piece.getProperty("dateFacture").toString() );
		long datePreparation = Long.parseLong( piece.getProperty("datePreparation").toString() );
		long dateReleve = Long.parseLong( piece.getProperty("dateReleve").toString() );
		int delaisAccepte = Integer.parseInt( piece.getProperty("delaisAccepte").toString() );
		int delaisDemande = Integer.parseInt( piece.getProperty("delaisDemande").toString() );
		int delaisLivraison = Integer.parseInt( piece.getProperty("delaisLivraison").toString() );
		int delaisReporte = Integer.parseInt( piece.getProperty("delaisReporte").toString() );
		double montantHT = Double.parseDouble( piece.getProperty("montantHT").toString() );
		double montantHTLivre = Double.parseDouble( piece.getProperty("montantHTLivre").toString() );
		double montantTTC = Double.parseDouble( piece.getProperty("montantTTC").toString() );
		String note = getValue("note", piece);
		String numCommande = getValue("numCommande", piece);
		String numDevis = getValue("numDevis", piece);
		String numFacture = getValue("numFacture", piece);
		String numLivraison = getValue("numLivraison", piece);
		String numPreparation = getValue("numPreparation", piece);
		String numReleve = getValue("numReleve", piece);
		String payeur = getValue("payeur", piece);
		double quantite = Double.parseDouble( piece.getProperty("quantite").toString() );
		double quantiteLivree = Double.parseDouble( piece.getProperty("quantiteLivree").toString() );
		String reference = getValue("reference", piece);
		// A float keeps about seven significant digits, so a text like 19.6 is stored as the
		// nearest float rather than exactly.
		float remiseMontant = Float.parseFloat( piece.getProperty("remiseMontant").toString() );
		float remisePourcentage = Float.parseFloat( piece.getProperty("remisePourcentage").toString() );
		float tva = Float.parseFloat( piece.getProperty("tva").toString() );
		int type = Integer.parseInt( piece.getProperty("type").toString() );
		String versionKey = getValue( "versionKey", piece );
		
		// codeOperation is required, and parseCodeOperation reads its flags and error code
		// immediately.
		_CodeOperation codeOperation = parseCodeOperation( ( SoapObject ) piece.getProperty("codeOperation") );
		
		ArrayList<_Mouvement> mouvements = new ArrayList<_Mouvement>();
		// mouvements must be present. Each child is parsed in order, and the list is set on the
		// piece even when empty.
		SoapObject soapObjMvt = ( SoapObject ) piece.getProperty("mouvements");
		if( soapObjMvt.getPropertyCount() > 0 ){
			for( int i = 0; i < soapObjMvt.getPropertyCount(); i++ ){
				_Mouvement mvt = parseMouvement( ( SoapObject ) soapObjMvt.getProperty(i) );
				mouvements.add( mvt );
			}
		}
		_Piece p = new _Piece();
		p.setId( id );
		p.setAchatvente(achatvente);
		p.setAxe1(axe1);
		p.setAxe2(axe2);
		p.setAxe3(axe3);
		p.setAxe4(axe4);
		p.setClient(client);
		p.setColis(colis);
		p.setDateBonLivraison(dateBonLivraison);
		p.setDateCommande(dateCommande);
		p.setDateDevis(dateDevis);
		p.setDateEcheance(dateEcheance);
		p.setDateFacture(dateFacture);
		p.setDatePreparation(datePreparation);
		p.setDateReleve(dateReleve);
		p.setDelaisAccepte(delaisAccepte);
		p.setDelaisDemande(delaisDemande);
		p.setDelaisLivraison(delaisLivraison);
		p.setDelaisReporte(delaisReporte);
		p.setMontantHT(montantHT);
		p.setMontantHTLivre(montantHTLivre);
		p.setMontantTTC(montantTTC);
		p.setNote(note);
		p.setNumCommande(numCommande);
		p.setNumDevis(numDevis);
		p.setNumFacture(numFacture);
		p.setNumLivraison(numLivraison);
		p.setNumPreparation(numPreparation);
		p.setNumReleve(numReleve);
		p.setPayeur(payeur);
		p.setQuantite(quantite);
		p.setQuantiteLivree(quantiteLivree);
		p.setReference(reference);
		p.setRemiseMontant(remiseMontant);
		p.setRemisePourcentage(remisePourcentage);
		p.setTva(tva);
		p.setType(type);
		p.setVersionKey( versionKey );
		p.setCodeOperation( codeOperation );
		p.setMouvements( mouvements );
		System.out.println("soaparser Piece : "+ p.toString());
		return p;
	}
	/**
	 * Parses one movement line, including its code operation and two sale units, in a single pass.
	 * Numeric fields are read directly and must be present.
	 */
	public static _Mouvement parseMouvement( SoapObject mvt ){
		System.out.println("PARSE MOUVEMENT = \t"+mvt);
		String axe1 = getValue("axe1", mvt);
		String axe2 = getValue("axe2", mvt);
		String axe3 = getValue("axe3", mvt);
		String axe4 = getValue("axe4", mvt);
		// canUpdate is a boxed Boolean, but parseBoolean never returns null, so it is always true
		// or false.
		Boolean canUpdate =  Boolean.parseBoolean( mvt.getProperty("canUpdate").toString() );
		String client = getValue("client", mvt);
		String codeArticle = getValue("codeArticle", mvt);
		_CodeOperation codeOp = parseCodeOperation( ( SoapObject ) mvt.getProperty("codeOp") );
		float coefficient =  Float.parseFloat( mvt.getProperty("coefficient").toString() );
		long dateMouvement = Long.parseLong( mvt.getProperty("dateMouvement").toString() );
		long datePiece = Long.parseLong( mvt.getProperty("datePiece").toString() );
		float decimalRemisePourcent = Float.parseFloat( mvt.getProperty("decimalRemisePourcent").toString() );
		String libelle = getValue("libelle", mvt);
		float montant = Float.parseFloat( mvt.getProperty("montant").toString() );
		double montantLivre = Double.parseDouble( mvt.getProperty("montantLivre").toString() );
		String numPiece = getValue("numPiece", mvt);
		float prixUnitaireHT = Float.parseFloat( mvt.getProperty("prixUnitaireHT").toString() );
		double quantite = Double.parseDouble( mvt.getProperty("quantite").toString() );
		double quantiteLivree = Double.parseDouble( mvt.getProperty("quantiteLivree").toString() );
		float quantiteRef = Float.parseFloat( mvt.getProperty("quantiteRef").toString() );
		float remiseMontant = Float.parseFloat( mvt.getProperty("remiseMontant").toString() );
		// remisePourcent must be an integer text, for example 10. A decimal text such as 10.5
		// throws; decimal values are read separately through decimalRemisePourcent.
		int remisePourcent = Integer.parseInt( mvt.getProperty("remisePourcent").toString() );
		
		// uniteReference and uniteVente are both required objects, parsed the same way.
		_UniteVente uniteReference = parseUniteVente( ( SoapObject ) mvt.getProperty("uniteReference") );
		_UniteVente uniteVente = parseUniteVente( ( SoapObject ) mvt.getProperty("uniteVente") );
		
		_Mouvement m = new _Mouvement();
		m.setAxe1(axe1);
		m.setAxe2(axe2);
		m.setAxe3(axe3);
		m.setAxe4(axe4);
		m.setClient(client);
		m.setCodeArticle(codeArticle);
		m.setCodeOp( codeOp );
		m.setCoefficient( coefficient );
		m.setDateMouvement( dateMouvement );
		m.setDatePiece( datePiece );
		m.setDecimalRemisePourcent( decimalRemisePourcent );
		m.setLibelle(libelle);
		m.setMontant( montant );
		m.setMontantLivre( montantLivre );
		m.setNumPiece( numPiece );
		m.setPrixUnitaireHT( prixUnitaireHT );
		m.setQuantite( quantite );
		m.setQuantiteLivree( quantiteLivree );
		m.setQuantiteRef( quantiteRef );
		m.setRemiseMontant( remiseMontant );
		m.setRemisePourcent( remisePourcent );
		m.setUniteReference( uniteReference );
		m.setUniteVente( uniteVente );
		
		return m;
	}
	
	/**
	 * Each of the six flags is true only for the text true in any case, and false for any other
	 * non-null text. errorCode must be an integer, and reference tolerates null.
	 */
	public static _CodeOperation parseCodeOperation( SoapObject codeOpe ){
		System.out.println("PARSE CODEOPERATION = \t"+codeOpe);
		boolean BL =  Boolean.parseBoolean( codeOpe.getProperty("BL").toString() );
		boolean cmd =  Boolean.parseBoolean( codeOpe.getProperty("cmd").toString() );
		boolean devis =  Boolean.parseBoolean( codeOpe.getProperty("devis").toString() );
		boolean facture =  Boolean.parseBoolean( codeOpe.getProperty("facture").toString() );
		boolean preparation =  Boolean.parseBoolean( codeOpe.getProperty("preparation").toString() );
		boolean releve =  Boolean.parseBoolean( codeOpe.getProperty("releve").toString() );
		String reference = getValue( "reference", codeOpe );
		int errorCode = Integer.parseInt( codeOpe.getProperty("errorCode").toString() );
		
		_CodeOperation c = new _CodeOperation();
		c.setBL( BL );
		c.setCmd( cmd );
		c.setDevis( devis );
		c.setFacture( facture );
		c.setPreparation( preparation );
		c.setReleve( releve );
		c.setReference( reference );
		c.setErrorCode( errorCode );
		
		return c;

	}
	/**
	 * coefficient is parsed as a float, so a text like 0.5 is read directly. id must be an
	 * integer, while designation and ref tolerate null.
	 */
	public static _UniteVente parseUniteVente( SoapObject uniteVente ){
		System.out.println("PARSE UNITEVENTE = \t"+uniteVente);
		int id = Integer.parseInt( uniteVente.getProperty("id").toString() );
		float coefficient =  Float.parseFloat( uniteVente.getProperty("coefficient").toString() );
		String designation = getValue("designation", uniteVente);
		String ref = getValue("ref", uniteVente);
		
		_UniteVente u = new _UniteVente();
		u.setId( id );
		u.setCoefficient( coefficient );
		u.setDesignation( designation );
		u.setRef( ref );
		
		return u;
	}
	/** Parse la réponse d'ajout / mise à jour ; la versionKey n'est lue que si la réponse est positive */
	public static _AddUdpdateSynchroResponse parseAddUdpdateSynchroResponse( SoapObject synchroResponse ){
		System.out.println("parseAddUdpdateSynchroResponse = \t"+synchroResponse);
		// response is an integer status. A value of 3 causes the versionKey to be read, while 0 or
		// -2 leaves it as an empty string.
		int response = Integer.parseInt( synchroResponse.getProperty("response").toString() );
		String versionKey = "";
		// The versionKey property is read only for a positive response, so responses of zero or
		// below need not carry it.
		if( response > 0 ) versionKey = synchroResponse.getProperty("versionKey").toString();

		_AddUdpdateSynchroResponse r = new _AddUdpdateSynchroResponse();
		r.setResponse(response);
		r.setVersionKey(versionKey);
		
		return r;
	}
	/** Parse l'objet OptionAddress */
	public static _OptionAddress parseOptionAddress( SoapObject optionAddress ){
		System.out.println("PARSE OptionAddress = "+optionAddress);
		// address must be an integer, while key and value tolerate null through getValue.
		int address = Integer.parseInt( optionAddress.getProperty("address").toString() );
		String key = getValue("key", optionAddress).toString();
		String value = getValue("value", optionAddress).toString();
		
		_OptionAddress opt = new _OptionAddress();
		opt.setAddress( address );
		opt.setKey ( key);
		opt.setValue( value);
		return opt;
	}
	
	/** Parse l'objet OptionAddressList */
	public static _OptionAddressList parseOptionAddressList( SoapObject optionAddressList ){
		System.out.println("PARSE OptionAddressList = "+optionAddressList);
		// The address id is required and copied to the list. Each child of options is parsed
		// independently and keeps its own address value.
		int address = Integer.parseInt( optionAddressList.getProperty("address").toString() );
		_OptionAddressList opts = new _OptionAddressList();
		opts.setAddress( address );
		ArrayList<_OptionAddress> optionAddress = new ArrayList<_OptionAddress>();
		SoapObject soapObjOptionAddress = ( SoapObject ) optionAddressList.getProperty( "options" );
		System.out.println("soapObjOptionAddress :"+ soapObjOptionAddress);
		// As in the other list parsers, an empty options list leaves the options unset.
		if( soapObjOptionAddress.getPropertyCount() > 0 ){
			for( int i = 0; i < soapObjOptionAddress.getPropertyCount(); i++ ){
				SoapObject soapObjAddress = ( SoapObject ) soapObjOptionAddress.getProperty( i );
				optionAddress.add( parseOptionAddress( soapObjAddress ) );
			}
			opts.setOptions( optionAddress );
		}
		return opts;
		
	}
	
	/** Parse l'objet AddressList */
	public static _AddressList parseAddressList( SoapObject address ){
		System.out.println("PARSE AddressList = "+address);
		// computed is false for any non-null text other than true, in any letter case.
		boolean computed  = Boolean.parseBoolean( address.getProperty("computed").toString() );
		int count = Integer.parseInt( address.getProperty("count").toString() );
		int first = Integer.parseInt( address.getProperty("first").toString() );
		int last = Integer.parseInt( address.getProperty("last").toString() );
		String selection = getValue("selection", address);
		int size = Integer.parseInt( address.getProperty("size").toString() );
		_AddressList a = new _AddressList();
		a.setComputed( computed );
		a.setCount( count );
		a.setFirst( first );
		a.setLast( last );
		a.setSelection( selection );
		a.setSize( size );
		
		ArrayList<_Address> addressVector = new ArrayList<_Address>();
		// addressVector is required, and each child becomes a full Address, including its
		// geometry.
		SoapObject soapObjAddressVector = ( SoapObject ) address.getProperty( "addressVector" );
		System.out.println("soapObjAddressVector :"+ soapObjAddressVector);
		// setAddressVector is called only for a non-empty vector, so an empty result keeps the
		// list's initial value.
		if( soapObjAddressVector.getPropertyCount() > 0 ){
			for( int i = 0; i < soapObjAddressVector.getPropertyCount(); i++ ){
				SoapObject soapObjAddress = ( SoapObject ) soapObjAddressVector.getProperty( i );
				addressVector.add( parseAddress( soapObjAddress ) );
			}
			a.setAddressVector(addressVector);
		}
		return a;
		
	}
	/** Parse l'objet Address avec sa forme géométrique */
	public static _Address parseAddress( SoapObject address ){
		System.out.println("PARSE ADDRESS = "+address);
		
		String chantier = getValue("chantier", address);
		String city = getValue("city", address);
		String color = getValue("color", address);
		String country = getValue("country", address);
		String district = getValue("district", address);
		int id = Integer.parseInt( address.getProperty("id").toString() );
		// latitude and longitude are parsed as doubles and must be present. radius and source must
		// be integer texts.
		double latitude = Double.parseDouble( address.getProperty("latitude").toString() );
		double longitude = Double.parseDouble( address.getProperty("longitude").toString() );
		String name = getValue("name", address);
		String number = getValue("number", address);
		int radius = Integer.parseInt( address.getProperty("radius").toString() );
		int source = Integer.parseInt( address.getProperty("source").toString() );
		String state = getValue("state", address);
		String street = getValue("street", address);
		String versionKey = getValue("versionKey", address);
		String zip = getValue("zip", address);
		
		// local is turned into 1 or 0. Exactly true gives 1, while True, TRUE, an empty string or
		// anything else gives 0, because equals is case-sensitive.
		String localString = getValue("local", address);
		int local = localString.equals("true")?1:0;
		
		// shape is required, and parseGeometry reads its center at once.
		_Geometry r = parseGeometry( ( SoapObject ) address.getProperty("shape") );
		
		_Address a = new _Address();
		a.setChantier( chantier );
		a.setCity( city );
		a.setColor( color );
		a.setCountry( country );
		a.setDistrict( district );
		// The server id is stored both as external reference and as id.
		a.setExternRef( id );
		a.setLatitude( latitude );
		a.setLongitude( longitude );
		a.setName( name );
		a.setNumber( number );
		a.setRadius( radius );
		a.setSource( source );
		a.setState( state );
		a.setStreet( street );
		a.setVersionKey( versionKey );
		a.setZip( zip );
		a.setId( id );
		a.setLocal( local );
		a.setShape( r );
		
		return a;
		
	}
	
	/** Parse l'objet Geometry (centre, rayon, type et polygone éventuel) */
	public static _Geometry parseGeometry( SoapObject geometry ){
		
		// area, radius and type are read directly, so each must be present and parsable as a float
		// or an integer.
		Float area  = Float.parseFloat( geometry.getProperty("area").toString() );
		int radius = Integer.parseInt( geometry.getProperty("radius").toString() );
		int type = Integer.parseInt( geometry.getProperty("type").toString() );
		
		// center is required and is parsed as a single Coordinate.
		_Coordinate center = parseCoordinate(  ( SoapObject ) geometry.getProperty("center")  );
		
		_Geometry r = new _Geometry();
		r.setRadius( radius );
		r.setType( type );
		r.setCenter( center );
		 
		
		ArrayList<_Coordinate> polygon = new ArrayList<_Coordinate>();
		SoapObject soapObjPolygon = ( SoapObject ) geometry.getProperty( "polygon" );
		// polygon is optional. When it is null the shape keeps no polygon; when it is present but
		// empty, an empty list is still set.
		if( soapObjPolygon != null ){
				if( soapObjPolygon.getPropertyCount() > 0 ){
					for( int i = 0; i < soapObjPolygon.getPropertyCount(); i++ ){
						SoapObject PolygonSoapObj = ( SoapObject ) soapObjPolygon.getProperty( i );
						_Coordinate p = parseCoordinate( PolygonSoapObj );
						// Each polygon point is logged under the APP_INFO tag, one line per point.
						Log.i("APP_INFO", "PolygonSoapParser : "+ p.toString());
						polygon.add( p );
					}
				}
				r.setPolygon( polygon );
		}
		
		return r;
		
	}
	
	/** Parse l'objet Coordinate */
	public static _Coordinate parseCoordinate( SoapObject coordinate ){
		// Both values must be present decimal texts. No range check is made, so latitudes outside
		// -90 to 90 or longitudes outside -180 to 180 pass through unchanged.
		double latitude = Double.parseDouble( coordinate.getProperty("latitude").toString() );
		double longitude = Double.parseDouble( coordinate.getProperty("longitude").toString() );
		_Coordinate c = new _Coordinate();
		c.setLatitude( latitude );
		c.setLongitude( longitude );
		
		return c;
		
	}
	
	/** Parse l'objet SousReferences */
	public static _SousReferences parseSousReferences( SoapObject soapObjSousReferences ){
		// article, id and user are integers, and createDate, delDate, updateDate and effectDate
		// are longs. Each must be present, while create, del and update stay as text.
		int article = Integer.parseInt( soapObjSousReferences.getProperty("article").toString() );
		String create = getValue("create", soapObjSousReferences);
		long createDate = Long.parseLong( soapObjSousReferences.getProperty("createDate").toString() );
		String del = getValue("del", soapObjSousReferences);
		long delDate = Long.parseLong( soapObjSousReferences.getProperty("delDate").toString() );
		int id = Integer.parseInt( soapObjSousReferences.getProperty("id").toString() );
		double prixHT = Double.parseDouble( soapObjSousReferences.getProperty("prixHT").toString() );
		String sousref1 = getValue("sousref1", soapObjSousReferences);
		String sousref2 = getValue("sousref2", soapObjSousReferences);
		String update = getValue("update", soapObjSousReferences);
		long updateDate = Long.parseLong( soapObjSousReferences.getProperty("updateDate").toString() );
		int user = Integer.parseInt( soapObjSousReferences.getProperty("user").toString() );
		String versionKey = getValue( "versionKey", soapObjSousReferences );
		String codeTarif = getValue( "codeTarif", soapObjSousReferences );
		String codeUser = getValue( "codeUser", soapObjSousReferences );
		long effectDate = Long.parseLong( soapObjSousReferences.getProperty("effectDate").toString() );
		// qtyThreshd is parsed as a double, so a threshold such as 2.5 is kept with its fraction.
		double qtyThreshd = Double.parseDouble( soapObjSousReferences.getProperty("qtyThreshd").toString() );
	
		_SousReferences sousReferences = new _SousReferences();
		sousReferences.setArticle(article); 
		sousReferences.setCreate(create);
		sousReferences.setCreateDate(createDate); 
		sousReferences.setDel(del);
		sousReferences.setDelDate(delDate);
		sousReferences.setId(id);
		sousReferences.setPrixHT(prixHT);
		sousReferences.setSousref1(sousref1); 
		sousReferences.setSousref2(sousref2);
		sousReferences.setUpdate(update);
		sousReferences.setUpdateDate(updateDate);
		sousReferences.setUser(user);
		sousReferences.setVersionKey(versionKey);
		sousReferences.setCodeUser(codeUser);
		sousReferences.setCodeTarif(codeTarif);
		sousReferences.setEffectDate(effectDate);
		sousReferences.setQtyThreshd(qtyThreshd);
		return sousReferences;
	}
	
	
	/**
	 * Follows parseArticleList: begin, count and size are copied, and each item is parsed as a
	 * SousReferences in list order.
	 */
	public static _SousReferencesList parseSousReferencesList( SoapObject soapObj ){
		System.out.println( "PARSE SousReferenceList = "+ soapObj );
		int begin = Integer.parseInt( soapObj.getProperty("begin").toString() );
		int count  =Integer.parseInt( soapObj.getProperty("count").toString() );
		int size = Integer.parseInt( soapObj.getProperty( "size").toString() );
		_SousReferencesList s = new _SousReferencesList();
		s.setBegin( begin );
		s.setCount( count );
		s.setSize( size );
		ArrayList<_SousReferences> sousReferences = new ArrayList<_SousReferences>();
		SoapObject soapObjItemsSousRef = ( SoapObject ) soapObj.getProperty( "items" );
		System.out.println("soapObjItemsSousRef :"+soapObjItemsSousRef);
		// Items are set only when the list has children.
		if( soapObjItemsSousRef.getPropertyCount() > 0 ){
			for( int i = 0; i < soapObjItemsSousRef.getPropertyCount(); i++ ){
				SoapObject soapObjSousReferences = ( SoapObject ) soapObjItemsSousRef.getProperty( i );
				sousReferences.add( parseSousReferences(soapObjSousReferences)  );
			}
			s.setItems( sousReferences );
		}
		return s;
		
	}
	
	/**
	 * dataType must be an integer and lastUpdateDate a long. No other properties are read from the
	 * request.
	 */
	public static _SynchronizeRequest parseSynchronizeRequest( SoapObject soapObj ){
		System.out.println( "PARSE parseSynchronizeRequest = "+ soapObj );
		int dataType  = Integer.parseInt( soapObj.getProperty("dataType").toString() );
		long lastUpdateDate = Long.parseLong( soapObj.getProperty("lastUpdateDate").toString() );
		_SynchronizeRequest s = new _SynchronizeRequest();
		s.setDataType( dataType );
		s.setLastUpdateDate(lastUpdateDate);
		return s;
	}
	
	/**
	 * key and phone are required and read directly, so any anyType{} text in them is kept.
	 */
	public static _OptionPhone parseOptionPhone( SoapObject soapObj ){
		String key = soapObj.getProperty("key").toString();
		String phone  = soapObj.getProperty("phone").toString();
		String value = null;
		// value is optional. A null property leaves the option value null, not an empty string as
		// getValue would give.
		if( soapObj.getProperty("value") != null ){
			value = soapObj.getProperty("value").toString();
		}
		_OptionPhone p = new _OptionPhone();
		p.setKey(key);
		p.setPhone(phone);
		p.setValue(value);
		return p;
	}
	
	/**
	 * phone tolerates null through getValue, while options must be present. Options are set only
	 * if there is at least one.
	 */
	public static _OptionPhoneList parseOptionPhoneList( SoapObject soapObj ){
		String phone  = getValue("phone",soapObj);
		_OptionPhoneList pL = new _OptionPhoneList();
		pL.setPhone(phone);
		ArrayList<_OptionPhone> optpho = new ArrayList<_OptionPhone>();
		SoapObject soapObjOptionPhone = ( SoapObject ) soapObj.getProperty( "options" );
		if( soapObjOptionPhone.getPropertyCount() > 0 ){
			for( int i = 0; i < soapObjOptionPhone.getPropertyCount(); i++ ){
				SoapObject OptionPhoneObj = ( SoapObject ) soapObjOptionPhone.getProperty( i );
				optpho.add( parseOptionPhone( OptionPhoneObj )  );
			}
			pL.setOptions(optpho);
		}
		return pL;
	}
}
