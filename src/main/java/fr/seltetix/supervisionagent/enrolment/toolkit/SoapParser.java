/*
 * Converts ksoap2 SoapObject trees received from a SOAP service into the application's domain
 * objects, such as articles, test plans, tests, responses, technicians, missions, pieces,
 * addresses and sub-references. Each parse method reads named properties and fills a freshly
 * created object through its setters. Numeric and boolean text goes through the standard Java
 * parse methods, and text that may be null or empty goes through getValue. Composite parsers call
 * the leaf parsers for nested objects: parseItp calls parseTest, which calls parseUnit,
 * parseFrequency, parseValidationCriteria and parseSuggestion; parseMission calls parsePiece,
 * which calls parseCodeOperation and parseMouvement, which calls parseUniteVente; parseAddressList
 * calls parseAddress, parseGeometry and parseCoordinate. The class keeps no state, so the methods
 * can be called in any order, and malformed numeric text surfaces as a NumberFormatException from
 * the call.
 */
package fr.seltetix.supervisionagent.enrolment.toolkit;

import fr.seltetix.supervisionagent.obj.toolkit._AddUdpdateSynchroResponse;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._AddressList;
import fr.seltetix.supervisionagent.obj.toolkit._Article;
import fr.seltetix.supervisionagent.obj.toolkit._ArticleList;
import fr.seltetix.vpn.toolkit.obj._CategorieArticle;
import fr.seltetix.vpn.toolkit.obj._CodeOperation;
import fr.seltetix.supervisionagent.obj.toolkit._Coordinate;
import fr.seltetix.supervisionagent.obj.toolkit._Frequency;
import fr.seltetix.supervisionagent.obj.toolkit._Geometry;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._ITPType;
import fr.seltetix.supervisionagent.obj.toolkit._Lieu;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Mouvement;
import fr.seltetix.supervisionagent.obj.toolkit._OptionAddress;
import fr.seltetix.supervisionagent.obj.toolkit._OptionAddressList;
import fr.seltetix.supervisionagent.obj.toolkit._OptionTechnician;
import fr.seltetix.supervisionagent.obj.toolkit._OptionTechnicianList;
import fr.seltetix.supervisionagent.obj.toolkit._Phone;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Piece;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._Site;
import fr.seltetix.supervisionagent.obj.toolkit._SousReferences;
import fr.seltetix.supervisionagent.obj.toolkit._SousReferencesList;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._SynchronizeRequest;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.obj.toolkit._Tiers;
import fr.seltetix.supervisionagent.obj.toolkit._Unit;
import fr.seltetix.supervisionagent.obj.toolkit._UniteVente;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.obj.toolkit._ValidationCriteria;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Holds no fields and every method is static, so callers use it without creating an instance and
 * nothing is shared between calls.
 */
public class SoapParser {

	/**
	 * Builds a category from id, designation and ref. The id must be integer text or
	 * Integer.parseInt throws NumberFormatException. Designation and ref go through getValue, so a
	 * null or empty element becomes an empty string instead of null or the literal anyType{} text.
	 */
	public static _CategorieArticle parseCategorieArticle(SoapObject soapObj) {
		int externRef = Integer.parseInt(soapObj.getProperty("id")
				.toString());
		String des = getValue("designation", soapObj);
		String ref = getValue("ref", soapObj);
		
		_CategorieArticle categorieArticle = new _CategorieArticle();
		categorieArticle.setDes(des);
		categorieArticle.setRef(ref);
		categorieArticle.setExternRef(externRef);
		
		return categorieArticle;
	}

	/**
	 * Same shape as parseCategorieArticle: the numeric id becomes externRef, while designation and
	 * ref are read leniently through getValue.
	 */
	public static _Site parseSite(SoapObject soapObj) {
		int externRef = Integer.parseInt(soapObj.getProperty("id")
				.toString());
		String des = getValue("designation", soapObj);
		String ref = getValue("ref", soapObj);
		_Site site = new _Site();
		site.setDes(des);
		site.setRef(ref);
		site.setExternRef(externRef);
		return site;
	}

	/**
	 * Same shape as parseSite. The integer id is stored as externRef, and designation and ref are
	 * blanked through getValue when null or empty.
	 */
	public static _Lieu parseLieu(SoapObject soapObj) {
		int externRef = Integer.parseInt(soapObj.getProperty("id")
				.toString());
		String des = getValue("designation", soapObj);
		String ref = getValue("ref", soapObj);
		_Lieu lieu = new _Lieu();
		lieu.setDes(des);
		lieu.setRef(ref);
		lieu.setExternRef(externRef);
		return lieu;
	}

	/**
	 * Unlike the parsers above, designation is read with getProperty().toString() directly, so an
	 * empty element keeps its raw ksoap2 text rather than being blanked by getValue. The two flags
	 * use Boolean.parseBoolean, which yields true only for the text true in any letter case;
	 * anything else, including an empty element, gives false.
	 */
	public static _ITPType parseItpType(SoapObject soapObj) {
		int externRef = Integer.parseInt(soapObj.getProperty("id")
				.toString());
		String des = soapObj.getProperty("designation")
				.toString();
		boolean forArticle = Boolean.parseBoolean(soapObj.getProperty(
				"forArticle").toString());
		boolean forTechnician = Boolean.parseBoolean(soapObj.getProperty(
				"forTechnician").toString());
		System.out.println("ITP tYpe : " + des + " - materiel = "
				+ forArticle + " - personnel = " + forTechnician);
		_ITPType itpType = new _ITPType();
		itpType.setDes(des);
		itpType.setExternRef(externRef);
		itpType.setArticle(forArticle);
		itpType.setTechnician(forTechnician);

		return itpType;
	}

	/**
	 * Maps one article element, and its id fills both id and externRef. Most text fields go
	 * through getValue, but versionKey is read raw. address and stCod must be integers and prixHT
	 * a double. The nested testsPlanIds list is optional, while joinedFiles is turned into
	 * non-favourite pictures through parsePicture.
	 */
	public static _Article parseArticle(SoapObject soapObjArticle) {
		System.out.println("SoapParser.parseArticle() soabobj = "
				+ soapObjArticle);
		int externRef = Integer.parseInt(soapObjArticle.getProperty("id")
				.toString());
		String des = getValue("des", soapObjArticle);
		String ref = getValue("ref", soapObjArticle);
		String clt = getValue("clt", soapObjArticle);
		String ean = getValue("ean", soapObjArticle);
		String serie = getValue("serie", soapObjArticle);
		String versionKey = soapObjArticle.getProperty("versionKey")
				.toString();
		String codeElectronicAudit = getValue("codeElectronicAudit",
				soapObjArticle);
		String prodNat = getValue("prodNat", soapObjArticle);
		String comments = getValue("comments", soapObjArticle);
		String location = getValue("location", soapObjArticle);
		int address = Integer.parseInt(soapObjArticle.getProperty("address")
				.toString());
		String state = getValue("state", soapObjArticle);
		double prixHT = Double.parseDouble(soapObjArticle.getProperty("prixHT")
				.toString());
		String stUn = getValue("stUn", soapObjArticle);
		int stCod = Integer.parseInt(soapObjArticle.getProperty("stCod")
				.toString());
		String refCateg = soapObjArticle.getProperty("categ").toString();
		_CategorieArticle categorie = new _CategorieArticle();
		categorie.setRef(refCateg);

		_Article newArticle = new _Article(null);
		// initialisation des attributs
		newArticle.setId(externRef);
		newArticle.setDes(des);
		newArticle.setRef(ref);
		newArticle.setClt(clt);
		newArticle.setEan(ean);
		newArticle.setSerie(serie);
		newArticle.setExternRef(externRef);
		newArticle.setVersionKey(versionKey);
		newArticle.setCodeElectronicAudit(codeElectronicAudit);
		newArticle.setProdNat(prodNat);
		newArticle.setComments(comments);
		newArticle.setLocation(location);
		newArticle.setAddress(address);
		newArticle.setState(state);
		newArticle.setPrixHT(prixHT);
		newArticle.setStUn(stUn);
		newArticle.setStCod(stCod);
		String categ = getValue("categ", soapObjArticle);

		// récupère la liste des itps
		SoapObject soapObjItpsList = (SoapObject) soapObjArticle
				.getProperty("testsPlanIds");
		System.out.println("soapObjItpsList " + soapObjItpsList);
		// Initialisation de la liste des plans de test
		if (soapObjItpsList != null) {
			for (int j = 0; j < soapObjItpsList.getPropertyCount(); j++) {
				SoapPrimitive technicianId = (SoapPrimitive) soapObjItpsList
						.getProperty(j);
				System.out.println(technicianId.toString());
				newArticle.addTestsPlanId(Integer.parseInt(technicianId
						.toString()));
			}
		}
		System.out.println("testsPlanId = "
				+ newArticle.getTestsPlanId().size());
		
		// Every file name in joinedFiles becomes a _Picture with isFavorite false, and
		// parsePicture derives its creation time from the name. The list is set even when it is
		// empty, so the article's pictures become an empty list rather than staying unset.
		ArrayList<_Picture> pictures = new ArrayList<_Picture>();
		SoapObject joinedFilesObj = (SoapObject) soapObjArticle.getProperty("joinedFiles");
		if (joinedFilesObj.getPropertyCount() > 0){
			for (int i = 0; i < joinedFilesObj.getPropertyCount(); i++) {
				pictures.add(SoapParser.parsePicture(joinedFilesObj.getProperty(i), false));
			}
		}
		newArticle.setPictures(pictures);		
		return newArticle;
	}

	// ArticleList
	public static _ArticleList parseArticleList(
			SoapObject soapObjecArticleList) {
		// Reads the paging counters begin, count and size exactly as sent, without checking them
		// against the number of children, then parses each child of items with parseArticle in
		// document order.
		System.out.println("PARSE ArticleList = " + soapObjecArticleList);
		int begin = Integer.parseInt(soapObjecArticleList
				.getProperty("begin").toString());
		int count = Integer.parseInt(soapObjecArticleList
				.getProperty("count").toString());
		int size = Integer.parseInt(soapObjecArticleList
				.getProperty("size").toString());
		_ArticleList articleList = new _ArticleList();
		articleList.setBegin(begin);
		articleList.setCount(count);
		articleList.setSize(size);
		ArrayList<_Article> itemsArticle = new ArrayList<_Article>();
		SoapObject soapObjItemsArticle = (SoapObject) soapObjecArticleList
				.getProperty("items");
		System.out.println("soapObjItemsArticle :" + soapObjItemsArticle);
		// setItems is only called when items has at least one child, so an empty page leaves the
		// list's items at its constructor default instead of an explicit empty list.
		if (soapObjItemsArticle.getPropertyCount() > 0) {
			for (int i = 0; i < soapObjItemsArticle.getPropertyCount(); i++) {
				SoapObject soaparticles = (SoapObject) soapObjItemsArticle
						.getProperty(i);
				_Article article = SoapParser.parseArticle(soaparticles);
				itemsArticle.add(article);
			}
			articleList.setItems(itemsArticle);
		}

		return articleList;
	}

	/**
	 * All five properties are read raw with toString rather than through getValue, so an empty
	 * element yields its ksoap2 text instead of an empty string. The numeric id fills the user's
	 * id.
	 */
	public static _User parseUser(SoapObject soapObj) {
		int externRef = Integer.parseInt(soapObj.getProperty("id").toString());
		String login = soapObj.getProperty("login").toString();
		String timeZone = soapObj.getProperty("timeZone").toString();
		String mobilePhone = soapObj.getProperty("mobilePhone").toString();
		String lastName = soapObj.getProperty("lastName").toString();
		_User user = new _User();
		user.setId(externRef);
		user.setLogin(login);
		user.setLastName(lastName);
		user.setTimeZone(timeZone);
		user.setMobilePhone(mobilePhone);

		return user;
	}

	/**
	 * Lenient string reader used by most parsers. When the lookup yields null, the result is an
	 * empty string. Otherwise every occurrence of anyType{}, which is how ksoap2 prints an empty
	 * element, is removed. Example: an empty designation prints as anyType{} and comes back as an
	 * empty string, while ABC12 is returned unchanged. The braces sit in character classes so the
	 * regex matches them literally.
	 */
	public static String getValue(String key, SoapObject soapObj) {
		Object obj = soapObj.getProperty(key);
		if (obj == null) {
			return "";
		}
		String value = obj.toString();
		value = value.replaceAll("anyType[{][}]", "");

		return value;
	}

	/**
	 * The three flags are independent booleans, each true only when its text equals true ignoring
	 * case, so more than one can be set at once. name is read raw and the id becomes externRef.
	 */
	public static _ValidationCriteria parseValidationCriteria(
			SoapObject soapObjCriteria) {
		int externRef = Integer.parseInt(soapObjCriteria.getProperty("id")
				.toString());
		String name = soapObjCriteria.getProperty("name").toString();
		boolean oneOK = Boolean.parseBoolean(soapObjCriteria.getProperty("oneOK")
				.toString());
		boolean avgOK = Boolean.parseBoolean(soapObjCriteria.getProperty("avgOK")
				.toString());
		boolean allOK = Boolean.parseBoolean(soapObjCriteria.getProperty("allOK")
				.toString());

		_ValidationCriteria vc = new _ValidationCriteria();
		vc.setName(name);
		vc.setExternRef(externRef);
		vc.setAllOK(allOK);
		vc.setAvgOK(avgOK);
		vc.setOneOK(oneOK);

		return vc;
	}

	/**
	 * Only the integer id, stored as externRef, and the raw name are read.
	 */
	public static _Frequency parseFrequency(SoapObject soapObjFrequency) {
		int externRef = Integer.parseInt(soapObjFrequency.getProperty("id")
				.toString());
		String name = soapObjFrequency.getProperty("name").toString();
		_Frequency frequency = new _Frequency();
		frequency.setName(name);
		frequency.setExternRef(externRef);

		return frequency;
	}

	/**
	 * decimalDigits is stored as precision and must be an integer. dataType and abbrev are blanked
	 * through getValue when null or empty, while name is read raw.
	 */
	public static _Unit parseUnit(SoapObject soapObjUnit) {
		int externRef = Integer.parseInt(soapObjUnit.getProperty("id")
				.toString());
		String name = soapObjUnit.getProperty("name").toString();
		String datatype = getValue("dataType", soapObjUnit);
		int precision = Integer.parseInt(soapObjUnit.getProperty("decimalDigits")
				.toString());
		String abbreviation = getValue("abbrev", soapObjUnit);
		_Unit unit = new _Unit();
		unit.setDatatype(datatype);
		unit.setName(name);
		unit.setExternRef(externRef);
		unit.setPrecision(precision);
		unit.setAbbreviation(abbreviation);

		return unit;
	}

	/**
	 * Builds a test and its nested unit, frequency and validation criteria by delegating to the
	 * matching parsers, then appends any suggestions. Two dates are set locally rather than read:
	 * syncDate is the device's current time and updateDate is zero. nomenclature1 and
	 * nomenclature2 map to nomenclatureTest and nomenclatureE314, comment maps to comment and
	 * neededArticle becomes batchNecessary.
	 */
	public static _Test parseTest(SoapObject soaTest) {
		

		int externRef = Integer.parseInt(soaTest.getProperty("id")
				.toString());
		String versionKey = soaTest.getProperty("versionKey").toString();
		String name = soaTest.getProperty("name").toString();
		String nomenclatureTest = getValue("nomenclature1", soaTest);
		String nomenclatureE314 = getValue("nomenclature2", soaTest);
		String query = getValue("query", soaTest);
		String comments = getValue("comment", soaTest);
		String description = getValue("description", soaTest);
		// maxJoinedfile goes through getValue before parseInt, so a null or empty value reaches
		// parseInt as an empty string and throws NumberFormatException rather than defaulting to
		// zero.
		int maxpictures = Integer.parseInt(getValue("maxJoinedfile", soaTest));
		// rangeMin and rangeMax are parsed as doubles, so text such as 12.5 or 1E3 is accepted.
		// They are stored unchanged, with no check that the minimum is below the maximum.
		double valMin = Double.parseDouble(soaTest.getProperty("rangeMin")
				.toString());
		double valMax = Double.parseDouble(soaTest.getProperty("rangeMax")
				.toString());

		// neededArticle is true only for the text true in any letter case; an empty element
		// becomes an empty string and therefore false.
		boolean batchNecessary = Boolean.parseBoolean(getValue("neededArticle",
				soaTest));

		_Test test = new _Test();
		test.setSyncDate(Utils.getCurrentTimeOfDevice());
		test.setUpdateDate(0l);
		test.setName(name);
		test.setQuery(query);
		test.setExternRef(externRef);
		test.setRangemin(valMin);
		test.setRangemax(valMax);
		test.setVersionKey(versionKey);
		test.setNomenclatureTest(nomenclatureTest);
		test.setNomenclatureE314(nomenclatureE314);
		test.setBatchNecessary(batchNecessary);
		test.setDescription(description);
		test.setComment(comments);
		test.setMaxpictures(maxpictures);

		// unit, frequency and validationCriteria are cast to SoapObject and passed straight on,
		// and each nested parser reads its own id and fields.
		SoapObject unitObj = (SoapObject) soaTest.getProperty("unit");
		test.setUnit(parseUnit(unitObj));

		SoapObject frequencyObj = (SoapObject) soaTest.getProperty("frequency");
		test.setFrequency(parseFrequency(frequencyObj));

		SoapObject criteriaObj = (SoapObject) soaTest.getProperty("validationCriteria");
		test.setValidationCriteria(parseValidationCriteria(criteriaObj));
		// suggestions is optional. Each child becomes a _Suggestion that is added to the test in
		// document order.
		SoapObject suggestionsObj = (SoapObject) soaTest.getProperty("suggestions");
	    if(suggestionsObj != null){
	    	for(int s = 0; s < suggestionsObj.getPropertyCount(); s++){
	    		SoapObject suggestionSoapobj = (SoapObject) suggestionsObj.getProperty(s);
	    		test.add(SoapParser.parseSuggestion(suggestionSoapobj));
	    	}
	    }
		
		
		return test;
	}
	
	/**
	 * value becomes the suggestion's name. state is a nested object whose id is read through
	 * getValue and parsed as a long, so an empty id reaches Long.parseLong as an empty string and
	 * throws NumberFormatException.
	 */
	private static _Suggestion parseSuggestion(SoapObject suggestionSoapobj){
		String value = getValue("value", suggestionSoapobj);
		_Suggestion suggestion = new _Suggestion();
		suggestion.setName(value);
		suggestion.setState(Long.parseLong(getValue("id",(SoapObject)suggestionSoapobj.getProperty("state"))));
		return suggestion;
	}

	/**
	 * Reads a recorded answer. CDate and UDate are parsed as longs and printed through new Date,
	 * so they are handled as epoch milliseconds. articleCode becomes the batch and value is read
	 * raw. appreciation must be an integer.
	 */
	public static _Response parseResponse(SoapObject soaResponse,
			_Unit unitOfParentTest) {

		int externRef = Integer.parseInt(soaResponse.getProperty("id")
				.toString());
		int appreciation = Integer.parseInt(soaResponse.getProperty(
				"appreciation").toString());
		String value = soaResponse.getProperty("value").toString();
		long createdate = Long.parseLong(soaResponse.getProperty("CDate")
				.toString());
		long updateDate = Long.parseLong(soaResponse.getProperty("UDate")
				.toString());
		String comment = getValue("comment", soaResponse);
		String batch = getValue("articleCode", soaResponse);

		_Response response = new _Response();
		response.setBatch(batch);
		response.setValue(value);
		response.setExternRef(externRef);
		response.setAppreciation(appreciation);
		response.setCreatedate(createdate);
		response.setUpdatedate(updateDate);
		response.setComment(comment);
		System.out.println("* ["+ new Date(response.getCreatedate()) + "] : " + response.getValue() + " - " + response.getBatch());
		/*Parse links to response's pictures and the link to favorite picture*/
		//récupère les liens des pictures
		SoapObject filesObj = (SoapObject) soaResponse.getProperty("files");
		
		// Names in files become ordinary pictures. They are appended through response.add one by
		// one, so the response's picture list grows rather than being replaced.
		if (filesObj.getPropertyCount() > 0){
			for (int i = 0; i < filesObj.getPropertyCount(); i++) {
				response.add(SoapParser.parsePicture(filesObj.getProperty(i),false));
			}
		}
		
		// favFiles is read after files, so favourite pictures follow the ordinary ones in the
		// response's list. A name present in both lists yields two pictures with different
		// favourite flags.
		filesObj = (SoapObject) soaResponse.getProperty("favFiles");
		if (filesObj.getPropertyCount() > 0){
			for (int i = 0; i < filesObj.getPropertyCount(); i++) {
				response.add(SoapParser.parsePicture(filesObj.getProperty(i),true));
			}
		}
		if (response.getPictures() != null && response.getPictures().size() > 0){
			System.out.println("La response (batch : " + batch + ") contient " + response.getPictures().size() + " pictures");
		}
		
		
		return response;
	}

	
	/**
	 * Receives a raw property, typically a primitive holding a file name, and builds a picture
	 * that knows only its name. path is empty and externRef is fixed at -20. The creation time
	 * comes from the name: it is split on underscores, and the third segment is parsed with the
	 * pattern ddMMyyyyHHmmss in the device's default time zone.
	 */
	public static _Picture parsePicture(Object soapObject, boolean isFavorite) {
		
		String fileName = soapObject.toString();
		long createdate = 0;
		DateFormat format = new SimpleDateFormat("ddMMyyyyHHmmss");
		// Only names with at least three underscore-separated segments carry a timestamp; with
		// fewer, createdate stays 0. DateFormat.parse reads from the start of the segment, so when
		// the fourteen digits are followed by .jpg in the last segment, the extension is ignored.
		// Example: prefix, id, fourteen digits plus .jpg splits into three parts and the third is
		// parsed.
		if (fileName.split("_").length > 2) {
			try {
				createdate = format.parse(fileName.split("_")[2]).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		_Picture picture = new _Picture();
		picture.setName(fileName);
		picture.setCreatedate(createdate);
		picture.setPath("");
		picture.setExternRef(-20);
		picture.setFavorite(isFavorite);
		
		return picture;
	}

	/**
	 * Builds a test plan with its tests. The type property is only an id, so the plan gets a
	 * _ITPType that carries just that externRef; its designation and flags are not filled here.
	 * Each child of tests goes through parseTest and is added in document order, then itp.sort()
	 * runs once after all tests are in.
	 */
	public static _ITP parseItp(SoapObject soaItp) {

		int externRef = Integer.parseInt(soaItp.getProperty("id")
				.toString());
		String name = soaItp.getProperty("name").toString();
		String versionKey = soaItp.getProperty("versionKey").toString();
		String commentStart = getValue("commentStart", soaItp);
		String commentEnd = getValue("commentEnd", soaItp);
		int typeid = Integer.parseInt(soaItp.getProperty("type").toString());

		_ITPType itpType = new _ITPType();
		itpType.setExternRef(typeid);
		
		_ITP itp = new _ITP();
		itp.setName(name);
		itp.setExternRef(externRef);
		itp.setVersionKey(versionKey);
		itp.setCommentStart(commentStart);
		itp.setCommentEnd(commentEnd);
		itp.setType(itpType);
		
		

		SoapObject testlist = (SoapObject) soaItp.getProperty("tests");

		for (int i = 0; i < testlist.getPropertyCount(); i++) {
			SoapObject soaTest = (SoapObject) testlist.getProperty(i);
			_Test test = SoapParser.parseTest(soaTest);
			if (test.getPictures() != null && test.getPictures().size() > 0){
				System.out.println("Le test : " + test.getName() + " contient : " + test.getPictures().size() + " pictures");
			}
			itp.add(test);
		}
		
		itp.sort();

		return itp;
	}

	/**
	 * Flat mapping of a third-party record. ag, bljr, camt, delResil, id, recond, salNb, tourRg
	 * and user are integers and must parse. Every other field, including the date-like dtEff,
	 * dtResil, dtSign, fvDt and tiersSince, stays text read through getValue, so no date
	 * conversion happens here.
	 */
	public static _Tiers parseTiers(SoapObject soapObj) {
		
		String adr = getValue("adr", soapObj);
		String adrCity = getValue("adrCity", soapObj);
		String adrCplmt = getValue("adrCplmt", soapObj);
		String adrLocality = getValue("adrLocality", soapObj);
		String adrStreet = getValue("adrStreet", soapObj);
		String adrZip = getValue("adrZip", soapObj);
		int ag = Integer.parseInt(soapObj.getProperty("ag").toString());
		String blMod = getValue("blMod", soapObj);
		int bljr = Integer.parseInt(soapObj.getProperty("bljr").toString());
		int camt = Integer.parseInt(soapObj.getProperty("camt").toString());
		String catg = getValue("catg", soapObj);
		String codeCpta = getValue("codeCpta", soapObj);
		String codeTarif = getValue("codeTarif", soapObj);
		String codeTiers = getValue("codeTiers", soapObj);
		String codeTiersParent = getValue("codeTiersParent", soapObj);
		String comments = getValue("comments", soapObj);
		String contact = getValue("contact", soapObj);
		String contactName = getValue("contactName", soapObj);
		int delResil = Integer.parseInt(soapObj.getProperty("delResil").toString());
		String dtEff = getValue("dtEff", soapObj);
		String dtResil = getValue("dtResil", soapObj);
		String dtSign = getValue("dtSign", soapObj);
		String feu = getValue("feu", soapObj);
		String fvDt = getValue("fvDt", soapObj);
		String horaires = getValue("horaires", soapObj);
		int id = Integer.parseInt(soapObj.getProperty("id").toString());
		String idContrat = getValue("idContrat", soapObj);
		String idDepot = getValue("idDepot", soapObj);
		String idEnt = getValue("idEnt", soapObj);
		String modeRegl = getValue("modeRegl", soapObj);
		String name = getValue("name", soapObj);
		int recond = Integer.parseInt(soapObj.getProperty("recond").toString());
		String refExt = getValue("refExt", soapObj);
		String repr = getValue("repr", soapObj);
		int salNb = Integer.parseInt(soapObj.getProperty("salNb").toString());
		String sect = getValue("sect", soapObj);
		String tiersComExp = getValue("tiersComExp", soapObj);
		String tiersPayeur = getValue("tiersPayeur", soapObj);
		String tiersSince = getValue("tiersSince", soapObj);
		int tourRg = Integer.parseInt(soapObj.getProperty("tourRg").toString());
		String tournee = getValue("tournee", soapObj);
		int user = Integer.parseInt(soapObj.getProperty("user").toString());
		String versionKey = getValue("versionKey", soapObj);
		
		_Tiers tiers = new _Tiers();
		tiers.setAdr(adr);
		tiers.setAdrCity(adrCity);
		tiers.setAdrCplmt(adrCplmt);
		tiers.setAdrLocality(adrLocality);
		tiers.setAdrStreet(adrStreet);
		tiers.setAdrZip(adrZip);
		tiers.setAg(ag);
		tiers.setBlMod(blMod);
		tiers.setBljr(bljr);
		tiers.setCamt(camt);
		tiers.setCatg(catg);
		tiers.setCodeCpta(codeCpta);
		tiers.setCodeTarif(codeTarif);
		tiers.setCodeTiers(codeTiers);
		tiers.setCodeTiersParent(codeTiersParent);
		tiers.setComments(comments);
		tiers.setContact(contact);
		tiers.setContactName(contactName);
		tiers.setDelResil(delResil);
		tiers.setDtEff(dtEff);
		tiers.setDtResil(dtResil);
		tiers.setDtSign(dtSign);
		tiers.setFeu(feu);
		tiers.setFvDt(fvDt);
		tiers.setHoraires(horaires);
		tiers.setId(id);
		tiers.setIdContrat(idContrat);
		tiers.setIdDepot(idDepot);
		tiers.setIdEnt(idEnt);
		tiers.setModeRegl(modeRegl);
		tiers.setName(name);
		tiers.setRecond(recond);
		tiers.setRefExt(refExt);
		tiers.setRepr(repr);
		tiers.setSalNb(salNb);
		tiers.setSect(sect);
		tiers.setTiersComExp(tiersComExp);
		tiers.setTiersPayeur(tiersPayeur);
		tiers.setTiersSince(tiersSince);
		tiers.setTourRg(tourRg);
		tiers.setTournee(tournee);
		tiers.setUser(user);
		tiers.setVersionKey(versionKey);
		
		return tiers;
	}

	/**
	 * Has no numeric fields, so null or empty elements become empty strings instead of raising
	 * parse exceptions.
	 */
	public static _Phone parsePhone(SoapObject soapObj) {

	    String name = getValue("name", soapObj);
	    String phoneId = getValue("phoneId", soapObj);
	    String type = getValue("type", soapObj);
	    
	    _Phone phone = new _Phone();
	    phone.setName(name);
	    phone.setType(type);
	    phone.setPhoneId(phoneId);
		
		return phone;
	}

	/**
	 * The technician id must be integer text, while key and value are text blanked through
	 * getValue when null or empty.
	 */
	public static _OptionTechnician parseOptionTechnician(SoapObject soaOptionObj) {

	    System.out.println("PARSE OptionTechnician = " + soaOptionObj);
	   	int technician = Integer.parseInt(soaOptionObj.getProperty("technician").toString());
		String key = getValue("key", soaOptionObj);
	    String value = getValue("value", soaOptionObj);
	    
	    _OptionTechnician option = new _OptionTechnician();
	    option.setTechnician(technician);
	    option.setKey(key);
	    option.setValue(value);
		
	    return option;
	}
	
	/**
	 * Starts with an empty list object and attaches options only when the options element has
	 * children. The technician property is parsed inside try/catch, so a non-numeric or empty
	 * value only prints a stack trace and the options are still parsed.
	 */
	public static _OptionTechnicianList parseOptionTechnicianList(SoapObject soaOptionListObj) {

	    System.out.println("PARSE OptionTechnicianList = " + soaOptionListObj);
		_OptionTechnicianList optionList = new _OptionTechnicianList();
	    try {
	    	int externRef = Integer.parseInt(getValue("technician", soaOptionListObj));
	    	
	    	
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    ArrayList<_OptionTechnician> listOption = new ArrayList<_OptionTechnician>();
	    SoapObject soapObjOptionTechnician = (SoapObject) soaOptionListObj
	    .getProperty("options");
	    System.out.println("soapObjOptionTechnician :"
	    		+ soapObjOptionTechnician.getPropertyCount());
	    // When options has no children, setOptions is not called, so the list's options stay at
	    // their default.
	    if (soapObjOptionTechnician.getPropertyCount() > 0) {
	    	for (int i = 0; i < soapObjOptionTechnician.getPropertyCount(); i++) {
	    		SoapObject soaTechnician = (SoapObject) soapObjOptionTechnician.getProperty(i);
	    		_OptionTechnician option = parseOptionTechnician(soaTechnician);
	    		System.out.println("optiontechnician : " + option);
	    		listOption.add(option);
	    	}
	    	optionList.setOptions(listOption);
	    }
		return optionList;
	}
	
	
	
	/**
	 * Returns null when id is zero or negative, so callers must check the result. Example: id 0
	 * yields null without reading any other property. For a positive id, the id fills both id and
	 * externRef, address goes to adresse, telMob to telephone and qualif to client. versionKey and
	 * qualif are read raw, and typTec must be an integer.
	 */
	public static _Technician parseTechnician(SoapObject soaTechnicianObj) {

		int id = Integer.parseInt(soaTechnicianObj.getProperty("id")
				.toString());
		_Technician technician = null;
		if(id > 0){
			String firstname = getValue("firstname", soaTechnicianObj);
			String name = getValue("name", soaTechnicianObj);
			String code = getValue("code", soaTechnicianObj);
			String address = getValue("address", soaTechnicianObj);
			String telMob = getValue("telMob", soaTechnicianObj);
			String email = getValue("email", soaTechnicianObj);
			String langue = getValue("langue", soaTechnicianObj);
			String zip = getValue("zip", soaTechnicianObj);
			String versionKey = soaTechnicianObj.getProperty("versionKey").toString();
			int typTec = Integer.parseInt(soaTechnicianObj.getProperty("typTec").toString());
			String qualification = soaTechnicianObj.getProperty("qualif").toString();
	
			technician = new _Technician();
			technician.setId(id);
			technician.setExternRef(id);
			technician.setFirstname(firstname);
			technician.setName(name);
			technician.setCode(code);
			technician.setAdresse(address);
			technician.setTelephone(telMob);
			technician.setEmail(email);
			technician.setLangue(langue);
			technician.setZip(zip);
			technician.setVersionKey(versionKey);
			technician.setTypTec(typTec);
			technician.setClient(qualification);
			
			// optionTechnicianList is optional. When it is present, it is cast to SoapObject and
			// parsed by parseOptionTechnicianList; otherwise no options are set on the technician.
			Object soapObjOptionTechList = (Object) soaTechnicianObj.getProperty("optionTechnicianList");
			System.out.println("soapObjOptionTechList : " + soapObjOptionTechList);
			if(soapObjOptionTechList != null){
				SoapObject soapOptionListTechnician = (SoapObject)soapObjOptionTechList;
				System.out.println("soapObjOptionTechList [" + soapObjOptionTechList.getClass() + "] = " + soapOptionListTechnician);
				_OptionTechnicianList optionList = parseOptionTechnicianList(soapOptionListTechnician);
	
				technician.setOptions(optionList);
				System.out.println("OPTTECHLIS : " + optionList);
				System.out.println("TECH : " + technician.toString());
			}
		}
		return technician;
	}

	/**
	 * Builds a mission with its people and pieces. Scalar fields are read first: start, end,
	 * dueDate and earlyDelay are longs, the other numbers are integers, and refExt is stored as
	 * refGLPI. People arrive as lists of ids and become technicians that carry only externRef.
	 */
	public static _Mission parseMission(SoapObject soaMissionObj) {

		System.out.println("PARSE MISSION : " + soaMissionObj);
		int id = Integer.parseInt(soaMissionObj.getProperty("id")
				.toString());
		String name = getValue("name", soaMissionObj);
		long start = Long.parseLong(soaMissionObj.getProperty("start")
				.toString());
		long end = Long.parseLong(soaMissionObj.getProperty("end")
				.toString());
		long dueDate = Long.parseLong(soaMissionObj.getProperty("dueDate")
				.toString());
		long earlyDelay = Long.parseLong(soaMissionObj.getProperty("earlyDelay")
				.toString());
		int type = Integer.parseInt(soaMissionObj.getProperty("type")
				.toString());
		String phoneId = getValue("phoneId", soaMissionObj);
		String description = getValue("description", soaMissionObj);
		int ssType = Integer.parseInt(soaMissionObj.getProperty("ssType")
				.toString());
		int tiersId = Integer.parseInt(soaMissionObj.getProperty("tiersId")
				.toString());
		int categ = Integer.parseInt(soaMissionObj.getProperty("categ")
				.toString());
		int articleId = Integer.parseInt(soaMissionObj.getProperty("articleId")
				.toString());
		int address = Integer.parseInt(soaMissionObj.getProperty("address")
				.toString());
		String versionKey = getValue("versionKey", soaMissionObj);
		int refGLPI = Integer.parseInt(soaMissionObj.getProperty("refExt")
				.toString());

		int state = Integer.parseInt(soaMissionObj.getProperty("state")
				.toString());
        
		// REPONSIBLE, DEMANDEUR, OBSERVATEURS and PIECES
		
		SoapObject assignToObj = (SoapObject) soaMissionObj.getProperty("assignTo");
		// assignTo may list several ids, but only the first becomes the responsable. When the list
		// is empty, responsable stays -1. Example: ids 7 and 9 give a responsable with externRef
		// 7.
		int responsable = -1;
		if(assignToObj.getPropertyCount() > 0){
			responsable = Integer.parseInt(assignToObj.getProperty(0).toString());
		}
		
		// Each enquirer id becomes a stub _Technician with only externRef set, kept in document
		// order as the mission's demandeurs. An empty enquirers element gives an empty list.
		SoapObject enquirersObj = (SoapObject) soaMissionObj.getProperty("enquirers");
		ArrayList<_Technician> demandeur = new ArrayList<>();
		for(int d = 0; d < enquirersObj.getPropertyCount(); d++){
			int technicianId = Integer.parseInt(enquirersObj.getProperty(d).toString());
			System.out.println("########### mission = " + id + " ==> enquirers=" + technicianId );
			_Technician techni = new _Technician();
			techni.setExternRef(technicianId);
			demandeur.add(techni);
		}
		
		// Observers follow the same pattern as enquirers: each integer id becomes a stub
		// _Technician with only externRef, in document order.
		SoapObject observersObj = (SoapObject) soaMissionObj.getProperty("observers");
		ArrayList<_Technician> observateurs = new ArrayList<>();
		for(int o = 0; o < observersObj.getPropertyCount(); o++){
			int technicianId = Integer.parseInt(observersObj.getProperty(o).toString());
			System.out.println("########### mission = " + id + " ==> observer=" + technicianId );
			_Technician techni = new _Technician();
			techni.setExternRef(technicianId);
			observateurs.add(techni);
		}

		_Mission mission = new _Mission();
		mission.setId(id);
		mission.setName(name);
		mission.setStart(start);
		mission.setEnd(end);
		mission.setDueDate(dueDate);
		mission.setEarlyDelay(earlyDelay);
		mission.setType(type);
		mission.setPhoneId(phoneId);
		mission.setDescription(description);
		mission.setVersionKey(versionKey);
		mission.setTiersId(tiersId);
		mission.setState(state);
		// A responsable technician is always created, even when assignTo was empty; in that case
		// its externRef is -1.
		_Technician respons = new _Technician();
		respons.setExternRef(responsable);
		mission.setResponsable(respons);
		mission.setObservateurs(observateurs);
		mission.setDemandeurs(demandeur);
		mission.setSousType(ssType);
		mission.setCateg(categ);
		mission.setAddress(address);
		mission.setRefGLPI(refGLPI);
		
		//Recuperation des pieces
		ArrayList<_Piece> listPieces = new ArrayList<>();
		// Each child of pieces goes through parsePiece in document order. An element with no
		// children still sets an empty list on the mission rather than leaving it unset.
		SoapObject piecesObj = (SoapObject)soaMissionObj.getProperty("pieces");
		if(piecesObj.getPropertyCount() > 0){
			for(int i=0; i < piecesObj.getPropertyCount(); i++){
				SoapObject pieceSoapObj = (SoapObject) piecesObj.getProperty(i);
				listPieces.add(SoapParser.parsePiece(pieceSoapObj));
			}
		}
		mission.setPieces(listPieces);
		
		
		return mission;
	}

	/**
	 * Maps a commercial document. The seven date fields are longs. montantHT, montantHTLivre,
	 * montantTTC, quantite and quantiteLivree are doubles. remiseMontant, remisePourcentage and
	 * tva are parsed as float, so they keep only about seven significant digits. Text fields go
	 * through getValue.
	 */
	public static _Piece parsePiece(SoapObject soaPieceObj) {

		System.out.println("PARSE PIECE = \t" + soaPieceObj);
		int id = Integer.parseInt(soaPieceObj.getProperty("id").toString());
		int achatvente = Integer.parseInt(soaPieceObj.getProperty("achatvente").toString());
		String axe1 = getValue("axe1", soaPieceObj);
		String axe2 = getValue("axe2", soaPieceObj);
		String axe3 = getValue("axe3", soaPieceObj);
		String axe4 = getValue("axe4", soaPieceObj);
		String client = getValue("client", soaPieceObj);
		int colis = Integer.parseInt(soaPieceObj.getProperty("colis").toString());
		long dateBonLivraison = Long.parseLong(soaPieceObj.getProperty("dateBonLivraison").toString());
		long dateCommande = Long.parseLong(soaPieceObj.getProperty("dateCommande").toString());
		long dateDevis = Long.parseLong(soaPieceObj.getProperty("dateDevis").toString());
		long dateEcheance = Long.parseLong(soaPieceObj.getProperty("dateEcheance").toString());
		long dateFacture = Long.parseLong(soaPieceObj.getProperty("dateFacture").toString());
		long datePreparation = Long.parseLong(soaPieceObj.getProperty("datePreparation").toString());
		long dateReleve = Long.parseLong(soaPieceObj.getProperty("dateReleve").toString());
		int delaisAccepte = Integer.parseInt(soaPieceObj.getProperty("delaisAccepte").toString());
		int delaisDemande = Integer.parseInt(soaPieceObj.getProperty("delaisDemande").toString());
		int delaisLivraison = Integer.parseInt(soaPieceObj.getProperty("delaisLivraison").toString());
		int delaisReporte = Integer.parseInt(soaPieceObj.getProperty("delaisReporte").toString());
		double montantHT = Double.parseDouble(soaPieceObj.getProperty("montantHT").toString());
		double montantHTLivre = Double.parseDouble(soaPieceObj.getProperty("montantHTLivre").toString());
		double montantTTC = Double.parseDouble(soaPieceObj.getProperty("montantTTC").toString());
		String note = getValue("note", soaPieceObj);
		String numCommande = getValue("numCommande", soaPieceObj);
		String numDevis = getValue("numDevis", soaPieceObj);
		String numFacture = getValue("numFacture", soaPieceObj);
		String numLivraison = getValue("numLivraison", soaPieceObj);
		String numPreparation = getValue("numPreparation", soaPieceObj);
		String numReleve = getValue("numReleve", soaPieceObj);
		String payeur = getValue("payeur", soaPieceObj);
		double quantite = Double.parseDouble(soaPieceObj.getProperty("quantite").toString());
		double quantiteLivree = Double.parseDouble(soaPieceObj.getProperty("quantiteLivree").toString());
		String reference = getValue("reference", soaPieceObj);
		float remiseMontant = Float.parseFloat(soaPieceObj.getProperty("remiseMontant").toString());
		float remisePourcentage = Float.parseFloat(soaPieceObj.getProperty("remisePourcentage").toString());
		float tva = Float.parseFloat(soaPieceObj.getProperty("tva").toString());
		int type = Integer.parseInt(soaPieceObj.getProperty("type").toString());
		String versionKey = getValue("versionKey", soaPieceObj);

		//Recuperation du CodeOperation
		_CodeOperation codeOperation = SoapParser.parseCodeOperation((SoapObject)soaPieceObj.getProperty("codeOperation"));
		
		//Recuperation des Mouvements
		ArrayList<_Mouvement> listMouvements = new ArrayList<>();
		// Each child of mouvements becomes a _Mouvement in document order. An empty element gives
		// an empty list rather than null.
		SoapObject mouvementsObj = (SoapObject)soaPieceObj.getProperty("mouvements");
		if(mouvementsObj.getPropertyCount() > 0){
			for(int i = 0; i < mouvementsObj.getPropertyCount(); i++){
				SoapObject soaMouvObj = (SoapObject) mouvementsObj.getProperty(i);
				listMouvements.add(SoapParser.parseMouvement(soaMouvObj));
			}
		}
		
		_Piece newPiece = new _Piece();
		newPiece.setId(id);
		newPiece.setAchatvente(achatvente);
		newPiece.setAxe1(axe1);
		newPiece.setAxe2(axe2);
		newPiece.setAxe3(axe3);
		newPiece.setAxe4(axe4);
		newPiece.setClient(client);
		newPiece.setColis(colis);
		newPiece.setDateBonLivraison(dateBonLivraison);
		newPiece.setDateCommande(dateCommande);
		newPiece.setDateDevis(dateDevis);
		newPiece.setDateEcheance(dateEcheance);
		newPiece.setDateFacture(dateFacture);
		newPiece.setDatePreparation(datePreparation);
		newPiece.setDateReleve(dateReleve);
		newPiece.setDelaisAccepte(delaisAccepte);
		newPiece.setDelaisDemande(delaisDemande);
		newPiece.setDelaisLivraison(delaisLivraison);
		newPiece.setDelaisReporte(delaisReporte);
		newPiece.setMontantHT(montantHT);
		newPiece.setMontantHTLivre(montantHTLivre);
		newPiece.setMontantTTC(montantTTC);
		newPiece.setNote(note);
		newPiece.setNumCommande(numCommande);
		newPiece.setNumDevis(numDevis);
		newPiece.setNumFacture(numFacture);
		newPiece.setNumLivraison(numLivraison);
		newPiece.setNumPreparation(numPreparation);
		newPiece.setNumReleve(numReleve);
		newPiece.setPayeur(payeur);
		newPiece.setQuantite(quantite);
		newPiece.setQuantiteLivree(quantiteLivree);
		newPiece.setReference(reference);
		newPiece.setRemiseMontant(remiseMontant);
		newPiece.setRemisePourcentage(remisePourcentage);
		newPiece.setTva(tva);
		newPiece.setType(type);
		newPiece.setVersionKey(versionKey);
		newPiece.setCodeOperation(codeOperation);
		newPiece.setMouvements(listMouvements);
		
		System.out.println("soaparser Piece : " + newPiece.toString());
		return newPiece;
	}

	/**
	 * Maps one movement line. The numeric types are mixed: montant, prixUnitaireHT, coefficient,
	 * quantiteRef, remiseMontant and decimalRemisePourcent are floats; montantLivre, quantite and
	 * quantiteLivree are doubles; remisePourcent is an integer. Text such as 12.5 is therefore
	 * accepted for decimalRemisePourcent but rejected for remisePourcent.
	 */
	public static _Mouvement parseMouvement(SoapObject soaMouvObj) {

		System.out.println("PARSE MOUVEMENT = \t" + soaMouvObj);
		String axe1 = getValue("axe1", soaMouvObj);
		String axe2 = getValue("axe2", soaMouvObj);
		String axe3 = getValue("axe3", soaMouvObj);
		String axe4 = getValue("axe4", soaMouvObj);
		boolean canUpdate = Boolean.parseBoolean(soaMouvObj.getProperty("canUpdate").toString());
		String client = getValue("client", soaMouvObj);
		String codeArticle = getValue("codeArticle", soaMouvObj);
		
		// codeOp is a nested object and goes through the same parseCodeOperation used for pieces.
		SoapObject codeOpArticleMouv = (SoapObject)soaMouvObj.getProperty("codeOp");
		_CodeOperation codeOp = SoapParser.parseCodeOperation((SoapObject)codeOpArticleMouv);
		
		float coefficient = Float.parseFloat(soaMouvObj.getProperty("coefficient").toString());
		long dateMouvement = Long.parseLong(soaMouvObj.getProperty("dateMouvement").toString());
		long datePiece = Long.parseLong(soaMouvObj.getProperty("datePiece").toString());
		float decimalRemisePourcent = Float.parseFloat(soaMouvObj.getProperty("decimalRemisePourcent").toString());
		String libelle = getValue("libelle", soaMouvObj);
		float montant = Float.parseFloat(soaMouvObj.getProperty("montant").toString());
		double montantLivre = Double.parseDouble(soaMouvObj.getProperty("montantLivre").toString());
		String numPiece  = getValue("numPiece", soaMouvObj);
		float prixUnitaireHT = Float.parseFloat(soaMouvObj.getProperty("prixUnitaireHT").toString());
		double quantite = Double.parseDouble(soaMouvObj.getProperty("quantite").toString());
		double quantiteLivree = Double.parseDouble(soaMouvObj.getProperty("quantiteLivree").toString());
		float quantiteRef = Float.parseFloat(soaMouvObj.getProperty("quantiteRef").toString());
		float remiseMontant = Float.parseFloat(soaMouvObj.getProperty("remiseMontant").toString());
		int remisePourcent = Integer.parseInt(soaMouvObj.getProperty("remisePourcent").toString());
		
		
		// uniteReference and uniteVente are two separate nested objects read with the same parser.
		// Each one needs its own integer id and numeric coefficient.
		SoapObject uniteVenteMouv = (SoapObject)soaMouvObj.getProperty("uniteReference");
		_UniteVente uniteReference = SoapParser.parseUniteVente((SoapObject)uniteVenteMouv);
		
		SoapObject uniteVenteMouv2 = (SoapObject)soaMouvObj.getProperty("uniteVente");
		_UniteVente uniteVente = SoapParser.parseUniteVente((SoapObject)uniteVenteMouv2);
		
		_Mouvement mouvement = new _Mouvement();
		mouvement.setAxe1(axe1);
		mouvement.setAxe2(axe2);
		mouvement.setAxe3(axe3);
		mouvement.setAxe4(axe4);
		mouvement.setClient(client);
		mouvement.setCodeArticle(codeArticle);
		mouvement.setCodeOp(codeOp);
		mouvement.setCoefficient(coefficient);
		mouvement.setDateMouvement(dateMouvement);
		mouvement.setDatePiece(datePiece);
		mouvement.setDecimalRemisePourcent(decimalRemisePourcent);
		mouvement.setLibelle(libelle);
		mouvement.setMontant(montant);
		mouvement.setMontantLivre(montantLivre);
		mouvement.setNumPiece(numPiece);
		mouvement.setPrixUnitaireHT(prixUnitaireHT);
		mouvement.setQuantite(quantite);
		mouvement.setQuantiteLivree(quantiteLivree);
		mouvement.setQuantiteRef(quantiteRef);
		mouvement.setRemiseMontant(remiseMontant);
		mouvement.setRemisePourcent(remisePourcent);
		mouvement.setUniteReference(uniteReference);
		mouvement.setUniteVente(uniteVente);
		
		return mouvement;
	}
	
	/**
	 * Reads six independent flags, each true only when its text equals true ignoring case, plus a
	 * text reference read through getValue and an integer errorCode that must parse.
	 */
	public static _CodeOperation parseCodeOperation(SoapObject soaCodeOperation){
		
		System.out.println("PARSE CODEOPERATION = \t" + soaCodeOperation);
		boolean BL = Boolean.parseBoolean(soaCodeOperation.getProperty("BL").toString());
		boolean cmd = Boolean.parseBoolean(soaCodeOperation.getProperty("cmd").toString());
		boolean devis = Boolean.parseBoolean(soaCodeOperation.getProperty("devis").toString());
		boolean facture = Boolean.parseBoolean(soaCodeOperation.getProperty("facture").toString());
		boolean preparation = Boolean.parseBoolean(soaCodeOperation.getProperty("preparation").toString());
		boolean releve = Boolean.parseBoolean(soaCodeOperation.getProperty("releve").toString());
		String reference = getValue("reference", soaCodeOperation);
		int errorCode = Integer.parseInt(soaCodeOperation.getProperty("errorCode").toString());
		
		_CodeOperation codeOp = new _CodeOperation();
		codeOp.setBL(BL);
		codeOp.setCmd(cmd);
		codeOp.setDevis(devis);
		codeOp.setFacture(facture);
		codeOp.setPreparation(preparation);
		codeOp.setReleve(releve);
		codeOp.setReference(reference);
		codeOp.setErrorCode(errorCode);
		
		return codeOp;
	}
	
	/**
	 * coefficient is parsed as a float, so both 0.5 and 12 are accepted; id must be an integer.
	 * designation and ref are blanked through getValue when null or empty.
	 */
	public static _UniteVente parseUniteVente(SoapObject soaUniteVente){
		
		System.out.println("PARSE UNITEVENTE = \t" + soaUniteVente);
		int id = Integer.parseInt(soaUniteVente.getProperty("id").toString());
		float coefficient = Float.parseFloat(soaUniteVente.getProperty("coefficient").toString());
		String designation = getValue("designation", soaUniteVente);
		String ref = getValue("ref", soaUniteVente);
		
		_UniteVente uniteVente = new _UniteVente();
		uniteVente.setId(id);
		uniteVente.setCoefficient(coefficient);
		uniteVente.setDesignation(designation);
		uniteVente.setRef(ref);
		
		return uniteVente;
	}
	
	/**
	 * versionKey is only read when response is greater than zero. For zero or a negative response,
	 * the versionKey property is not consulted and the field stays an empty string. Example:
	 * response 3 carries its versionKey, and response -1 carries an empty versionKey.
	 */
	public static _AddUdpdateSynchroResponse parseAddUdpdateSynchroResponse(SoapObject soaAddUdpdateSynchroResponse){
		
		System.out.println("parseAddUdpdateSynchroResponse = \t" + soaAddUdpdateSynchroResponse);
		int response = Integer.parseInt(soaAddUdpdateSynchroResponse.getProperty("response").toString());
		String versionKey = "";
		if(response > 0){
			versionKey = (String) soaAddUdpdateSynchroResponse.getProperty("versionKey").toString();
		}
		
		_AddUdpdateSynchroResponse addUpdateResponse = new _AddUdpdateSynchroResponse();
		addUpdateResponse.setResponse(response);
		addUpdateResponse.setVersionKey(versionKey);
		
		return addUpdateResponse;
	}
	
	/**
	 * The owning address id must be an integer, while key and value are text blanked through
	 * getValue.
	 */
	public static _OptionAddress parseOptionAddress(SoapObject soaOptionObj) {

	    System.out.println("PARSE OptionAddress = " + soaOptionObj);
	   	int address = Integer.parseInt(soaOptionObj.getProperty("address").toString());
		String key = getValue("key", soaOptionObj);
	    String value = getValue("value", soaOptionObj);
	    
	    _OptionAddress option = new _OptionAddress();
	    option.setAddress(address);
	    option.setKey(key);
	    option.setValue(value);
		
	    return option;
	}
	
	/**
	 * Unlike parseOptionTechnicianList, the owning address id here is required, parsed outside any
	 * try/catch and stored on the list. Options are attached only when at least one child exists.
	 */
	public static _OptionAddressList parseOptionAddressList(SoapObject soaOptionListObj) {

	    System.out.println("PARSE OptionAddressList = " + soaOptionListObj);
	    int address = Integer.parseInt(soaOptionListObj.getProperty("address").toString());
	    
	    _OptionAddressList optionList = new _OptionAddressList();
	    optionList.setAddress(address);
	    
	    ArrayList<_OptionAddress> listOption = new ArrayList<_OptionAddress>();
	    SoapObject soapObjOptionAddress = (SoapObject) soaOptionListObj.getProperty("options");
	    System.out.println("soapObjOptionAddress :"
	    		+ soapObjOptionAddress);
	    if (soapObjOptionAddress.getPropertyCount() > 0) {
	    	for (int i = 0; i < soapObjOptionAddress.getPropertyCount(); i++) {
	    		SoapObject soapOptionAddress = (SoapObject) soapObjOptionAddress.getProperty(i);
	    		_OptionAddress option = SoapParser.parseOptionAddress(soapOptionAddress);
	    		listOption.add(option);
	    	}
	    	optionList.setOptions(listOption);
	    }
		return optionList;
	}
	
	/**
	 * Copies the paging fields computed, count, first, last, selection and size as sent, then
	 * parses each child of addressVector with parseAddress in document order. With no children,
	 * setAddressVector is not called.
	 */
	public static _AddressList parseAddressList(SoapObject soaAddressListObj) {
		
		System.out.println("PARSE AddressList = " + soaAddressListObj);
	    boolean computed = Boolean.parseBoolean(soaAddressListObj.getProperty("computed").toString());
	    int count = Integer.parseInt(soaAddressListObj.getProperty("count").toString());
	    int first = Integer.parseInt(soaAddressListObj.getProperty("first").toString());
	    int last = Integer.parseInt(soaAddressListObj.getProperty("last").toString());
	    String selection = getValue("selection", soaAddressListObj);
	    int size = Integer.parseInt(soaAddressListObj.getProperty("size").toString());
	    
	    _AddressList addressList = new _AddressList();
	    addressList.setComputed(computed);
	    addressList.setCount(count);
	    addressList.setFirst(first);
	    addressList.setLast(last);
	    addressList.setSelection(selection);
	    addressList.setSize(size);
	    
	    ArrayList<_Address> listAddress = new ArrayList<_Address>();
	    SoapObject soapObjAddressVector = (SoapObject) soaAddressListObj.getProperty("addressVector");
	    System.out.println("soapObjAddressVector :"
	    		+ soapObjAddressVector);
	    if (soapObjAddressVector.getPropertyCount() > 0) {
	    	for (int i = 0; i < soapObjAddressVector.getPropertyCount(); i++) {
	    		SoapObject soapAddress = (SoapObject) soapObjAddressVector.getProperty(i);
	    		_Address address = SoapParser.parseAddress(soapAddress);
	    		listAddress.add(address);
	    	}
	    	addressList.setAddressVector(listAddress);
	    }
		return addressList;
	}
	
/**
 * The id fills both externRef and id. latitude and longitude are doubles, and radius and source
 * are integers. The shape property is a nested object that is passed to parseGeometry.
 */
public static _Address parseAddress(SoapObject soapObj) {
		
		String chantier = getValue("chantier", soapObj);
		String city = getValue("city", soapObj);
		String color = getValue("color", soapObj);
		String country = getValue("country", soapObj);
		String district = getValue("district", soapObj);
		int externRef = Integer.parseInt(soapObj.getProperty("id").toString());
		double latitude = Double.parseDouble(soapObj.getProperty("latitude")
				.toString());
		double longitude = Double.parseDouble(soapObj.getProperty("longitude")
				.toString());
		String name = getValue("name", soapObj);
		String number = getValue("number", soapObj);
		int radius = Integer.parseInt(soapObj.getProperty("radius").toString());
		int source = Integer.parseInt(soapObj.getProperty("source").toString());
		String state = getValue("state", soapObj);
		String street = getValue("street", soapObj);
		String versionKey = getValue("versionKey", soapObj);
		String zip = getValue("zip", soapObj);
		String local = getValue("local", soapObj);
		
		// local is compared case-sensitively with true, so only the exact text true gives 1, while
		// True or an empty string gives 0. Other flags in this class use Boolean.parseBoolean,
		// which ignores letter case.
		int isLocal = (local.equals("true")) ? 1 : 0; 
		
		SoapObject listPoints = (SoapObject)soapObj.getProperty("shape");
		_Geometry forme = SoapParser.parseGeometry(listPoints);


		_Address address = new _Address();
		address.setChantier(chantier);
		address.setCity(city);
		address.setColor(color);
		address.setCountry(country);
		address.setDistrict(district);
		address.setExternRef(externRef);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		address.setName(name);
		address.setNumber(number);
		address.setRadius(radius);
		address.setSource(source);
		address.setState(state);
		address.setStreet(street);
		address.setVersionKey(versionKey);
		address.setZip(zip);
		address.setId(externRef);
		address.setLocal(isLocal);
		address.setShape(forme);
		return address;
	}

/**
 * Reads radius and type as integers and the nested center as a coordinate. area must also be
 * numeric float text or parsing fails.
 */
public static _Geometry parseGeometry(SoapObject soapObj) {
	
	float area = Float.parseFloat(soapObj.getProperty("area").toString());
	int radius = Integer.parseInt(soapObj.getProperty("radius").toString());
	int type = Integer.parseInt(soapObj.getProperty("type").toString());
	SoapObject centerSoapObj = (SoapObject)soapObj.getProperty("center");
	_Coordinate center = SoapParser.parseCoordinate(centerSoapObj);
	
	_Geometry geometry = new _Geometry();
	geometry.setRadius(radius);
	geometry.setType(type);
	geometry.setCenter(center);
	
	ArrayList<_Coordinate> listPolygon = new ArrayList<_Coordinate>();
	// polygon is optional. When it is null, setPolygon is not called; when it is present but
	// empty, an empty list is set. Each vertex is parsed by parseCoordinate in document order.
	SoapObject soapObjPolygon = (SoapObject) soapObj.getProperty("polygon");
	if(soapObjPolygon != null){
	    if (soapObjPolygon.getPropertyCount() > 0) {
	    	for (int i = 0; i < soapObjPolygon.getPropertyCount(); i++) {
	    		SoapObject polygonAttribute = (SoapObject) soapObjPolygon.getProperty(i);
	    		_Coordinate polygon = SoapParser.parseCoordinate(polygonAttribute);
	    		listPolygon.add(polygon);
	    	}
	    }
	    geometry.setPolygon(listPolygon);
	}
	return geometry;
}
	
/**
 * Both values are parsed as doubles with no range check, so a latitude outside -90..90 or a
 * longitude outside -180..180 passes through unchanged.
 */
public static _Coordinate parseCoordinate(SoapObject soapObj) {
		
		
		double latitude = Double.parseDouble(soapObj.getProperty("latitude").toString());
		double longitude = Double.parseDouble(soapObj.getProperty("longitude").toString());
		
		_Coordinate coordinate = new _Coordinate();
		coordinate.setLatitude(latitude);
		coordinate.setLongitude(longitude);

		return coordinate;
	}

	
/**
 * createDate, delDate and updateDate are longs, while create, del and update are text fields read
 * through getValue. article and user are integer ids, and prixHT is a double.
 */
public static _SousReferences parseSousReferences(SoapObject soapObj) {

	int article = Integer.parseInt(soapObj.getProperty("article").toString());
	String create = getValue("create", soapObj);
	long createDate = Long.parseLong(soapObj.getProperty("createDate").toString());
	String del = getValue("del", soapObj);
	long delDate = Long.parseLong(soapObj.getProperty("delDate").toString());
	int id = Integer.parseInt(soapObj.getProperty("id").toString());
	double prixHT = Double.parseDouble(soapObj.getProperty("prixHT").toString());
	String sousref1 = getValue("sousref1", soapObj);
	String sousref2 = getValue("sousref2", soapObj);
	String update = getValue("update", soapObj);
	long updateDate = Long.parseLong(soapObj.getProperty("updateDate").toString());
	int user = Integer.parseInt(soapObj.getProperty("user").toString());
	String versionKey = getValue("versionKey", soapObj);
	
	
	_SousReferences sousRef = new _SousReferences();
	sousRef.setArticle(article);
	sousRef.setCreate(create);
	sousRef.setCreateDate(createDate);
	sousRef.setDel(del);
	sousRef.setDelDate(delDate);
	sousRef.setId(id);
	sousRef.setPrixHT(prixHT);
	sousRef.setSousref1(sousref1);
	sousRef.setSousref2(sousref2);
	sousRef.setUpdate(update);
	sousRef.setUpdateDate(updateDate);
	sousRef.setUser(user);
	sousRef.setVersionKey(versionKey);
	
	return sousRef;
}

/**
 * Uses the same paging layout as parseArticleList: begin, count and size are copied, each item
 * goes through parseSousReferences, and setItems is skipped when items has no children.
 */
public static _SousReferencesList parseSousReferencesList(SoapObject soapObj) {

	System.out.println("PARSE SousReferenceList = " + soapObj);
	int begin = Integer.parseInt(soapObj.getProperty("begin").toString());
	int count = Integer.parseInt(soapObj.getProperty("count").toString());
	int size = Integer.parseInt(soapObj.getProperty("size").toString());
	
	_SousReferencesList sousRefList = new _SousReferencesList();
	sousRefList.setBegin(begin);
	sousRefList.setCount(count);
	sousRefList.setSize(size);
	
	ArrayList<_SousReferences> listSousRef = new ArrayList<_SousReferences>();
	SoapObject soapObjItemsSousRef = (SoapObject) soapObj.getProperty("items");
	System.out.println("soapObjItemsSousRef :"
			+ soapObjItemsSousRef);
	if (soapObjItemsSousRef.getPropertyCount() > 0) {
		for (int i = 0; i < soapObjItemsSousRef.getPropertyCount(); i++) {
			SoapObject sousRefSoapObj = (SoapObject) soapObjItemsSousRef.getProperty(i);
			_SousReferences sousRef = SoapParser.parseSousReferences(sousRefSoapObj);
			listSousRef.add(sousRef);
		}
		sousRefList.setItems(listSousRef);
	}
	return sousRefList;
}

/**
 * Reads only the integer data type code and lastUpdateDate as a long; no other property is
 * consulted.
 */
public static _SynchronizeRequest parseSynchronizeRequest(SoapObject soapObj) {

	System.out.println("PARSE parseSynchronizeRequest = " + soapObj);
	int dataType = Integer.parseInt(soapObj.getProperty("dataType").toString());
	long lastUpdateDate = Long.parseLong(soapObj.getProperty("lastUpdateDate").toString());
	
	_SynchronizeRequest syncRequest = new _SynchronizeRequest();
	syncRequest.setDataType(dataType);
	syncRequest.setLastUpdateDate(lastUpdateDate);
	
	return syncRequest;
}

}
