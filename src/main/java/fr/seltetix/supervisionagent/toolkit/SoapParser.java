/*
 * Converts ksoap2 SoapObject trees from the web service into the app's model objects, with one
 * static parse method per type. Composite parsers call the smaller ones recursively. A project
 * builds its tiers and test plans, each plan builds its tests, and each test builds its unit,
 * frequency, criterion and suggestions. Events pull in address, technician, validation, pieces and
 * files, and pieces pull in code operations and movements with their sales units. Several parsers
 * also start picture downloads through the ToolkitManager singleton and write technicians, events,
 * responses and pictures into the SQLiteDatabaseHandler obtained with getInstance(null). Scalar
 * fields read with toString are required, while those read through getValue tolerate a null value
 * and become empty strings.
 */
package fr.seltetix.supervisionagent.toolkit;

import android.content.Context;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._AddUdpdateSynchroResponse;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._AddressList;
import fr.seltetix.supervisionagent.obj.toolkit._Alias;
import fr.seltetix.supervisionagent.obj.toolkit._Article;
import fr.seltetix.vpn.toolkit.obj._CategorieArticle;
import fr.seltetix.vpn.toolkit.obj._CodeOperation;
import fr.seltetix.supervisionagent.obj.toolkit._Consigne;
import fr.seltetix.supervisionagent.obj.toolkit._ConsignePhone;
import fr.seltetix.supervisionagent.obj.toolkit._Coordinate;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._EventList;
import fr.seltetix.supervisionagent.obj.toolkit._Frequency;
import fr.seltetix.supervisionagent.obj.toolkit._Geometry;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._ITPType;
import fr.seltetix.supervisionagent.obj.toolkit._InputPhone;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._Mouvement;
import fr.seltetix.supervisionagent.obj.toolkit._OptionAddress;
import fr.seltetix.supervisionagent.obj.toolkit._OptionAddressList;
import fr.seltetix.supervisionagent.obj.toolkit._OptionPhone;
import fr.seltetix.supervisionagent.obj.toolkit._OptionPhoneList;
import fr.seltetix.supervisionagent.obj.toolkit._OptionTechnician;
import fr.seltetix.supervisionagent.obj.toolkit._OptionTechnicianList;
import fr.seltetix.supervisionagent.obj.toolkit._Phone;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._Piece;
import fr.seltetix.supervisionagent.obj.toolkit._PositionPhone;
import fr.seltetix.supervisionagent.obj.toolkit._Project;
import fr.seltetix.supervisionagent.obj.toolkit._RealTimePosition;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._ResponseList;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.obj.toolkit._Tiers;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.obj.toolkit._Unit;
import fr.seltetix.supervisionagent.obj.toolkit._UniteVente;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.obj.toolkit._ValidationCriteria;
import fr.seltetix.supervisionagent.obj.toolkit._ValidationEvent;
import fr.seltetix.supervisionagent.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Holds only static parse methods and keeps no fields, so the methods can be called in any order.
 * The only shared state they touch is the ToolkitManager and SQLiteDatabaseHandler singletons.
 */
public class SoapParser {

    /**
     * Reads a named property as text, for optional fields. A null value yields an empty string.
     * Otherwise the value's text has each literal anyType{} marker removed, which is how an empty
     * element prints, so anyType{} becomes "" and abc stays abc. Numeric callers that go through
     * this method, such as the maxJoinedfile read in parseTest, still need a non-empty numeric
     * result.
     */
    public static String getValue(String str, SoapObject soap) {
        Object obj = soap.getProperty(str);
        String value = "";

        if (obj != null) {
            value = obj.toString().replaceAll("anyType[{][}]" , "");
        }

        return value;
    }

    /**
     * Builds the option list of one phone. The options element is required. Its children are
     * assigned only when there is at least one; with none, setOptions is never called and the list
     * keeps whatever its constructor gives it. Each child must be a SoapObject, parsed by
     * parseOptionPhone.
     */
    public static _OptionPhoneList parseOptionPhoneList(SoapObject optionPhoneListSoap) {
        _OptionPhoneList optionPhoneList = new _OptionPhoneList();

        optionPhoneList.setPhone(getValue("phone", optionPhoneListSoap));

        SoapObject optionsSoap = (SoapObject) optionPhoneListSoap.getProperty("options");
        ArrayList<_OptionPhone> options = new ArrayList<_OptionPhone>();

        if (optionsSoap.getPropertyCount() > 0) {
            for (int i = 0; i < optionsSoap.getPropertyCount(); i++) {
                options.add(parseOptionPhone((SoapObject) optionsSoap.getProperty(i)));
            }
            optionPhoneList.setOptions(options);
        }
        return optionPhoneList;
    }

    /**
     * Maps an ITP type. id, designation, forArticle and forTechnician are required and read with
     * toString. forMission goes through getValue, so a null value turns into an empty string and
     * then false. Boolean.parseBoolean gives true only for the text true in any letter case, so 1
     * or yes map to false. The server id is stored as the extern reference, not as a local id.
     */
    public static _ITPType parseItpType(SoapObject soapObject) {
        int id = Integer.parseInt(soapObject.getProperty("id").toString());
        String designation = soapObject.getProperty("designation").toString();
        boolean forArticle = Boolean.parseBoolean(soapObject.getProperty("forArticle").toString());
        boolean forTechnician = Boolean.parseBoolean(soapObject.getProperty("forTechnician").toString());
        boolean forMission = Boolean.parseBoolean(getValue("forMission", soapObject));

        _ITPType itpType = new _ITPType();
        itpType.setDes(designation);
        itpType.setExternRef(id);
        itpType.setArticle(forArticle);
        itpType.setTechnician(forTechnician);
        itpType.setMission(forMission);

        return itpType;
    }

    /**
     * Maps an event type, and all four properties are required. id and user must be integer text,
     * otherwise parseInt throws NumberFormatException and the whole calling parse fails.
     */
    public static _TypeEvent parseTypeEvent(SoapObject soapObject) {
        int id = Integer.parseInt(soapObject.getProperty("id").toString()) ;
        String name = soapObject.getProperty("name").toString();
        String ref = soapObject.getProperty("ref").toString();
        int user = Integer.parseInt(soapObject.getProperty("user").toString());

        _TypeEvent typeEvent = new _TypeEvent();
        typeEvent.setExternRef(id);
        typeEvent.setName(name);
        typeEvent.setRef(ref);
        typeEvent.setUser(user);

        return typeEvent;
    }

    /**
     * Maps an article together with its test plan ids and attached file names. The server id is
     * stored twice, as id and as extern reference. The required numeric fields id, address, stCod
     * and prixHT must parse. The descriptive text fields go through getValue and become empty when
     * their value is null.
     */
    public static _Article parseArticle(SoapObject soapObject) {

        int id = Integer.parseInt(soapObject.getProperty("id").toString()) ;
        String des = getValue("des", soapObject);
        String ref = getValue("ref", soapObject);
        String clt = getValue("clt", soapObject);
        String ean = getValue("ean", soapObject);
        String serie = getValue("serie", soapObject);
        String versionKey = soapObject.getProperty("versionKey").toString() ;
        String codeElectronicAudit = getValue("codeElectronicAudit", soapObject);
        String prodNat = getValue("prodNat", soapObject);
        String comments = getValue("comments", soapObject);
        String location = getValue("location", soapObject);
        // address is an integer reference here, not a nested address element, so no parseAddress
        // call happens for articles.
        int address = Integer.parseInt(soapObject.getProperty("address").toString()) ;
        String state = getValue("state", soapObject);
        double prixHT = Double.parseDouble(soapObject.getProperty("prixHT").toString()) ;
        String stUn = getValue("stUn", soapObject);
        int stCod = Integer.parseInt(soapObject.getProperty("stCod").toString()) ;
        String categ = soapObject.getProperty("categ").toString();

        _CategorieArticle categorieArticle = new _CategorieArticle();
        categorieArticle.setRef(categ);

        _Article article = new _Article(null);
        article.setId(id);
        article.setDes(des);
        article.setRef(ref);
        article.setClt(clt);
        article.setEan(ean);
        article.setSerie(serie);
        article.setExternRef(id);
        article.setVersionKey(versionKey);
        article.setCodeElectronicAudit(codeElectronicAudit);
        article.setProdNat(prodNat);
        article.setComments(comments);
        article.setLocation(location);
        article.setAddress(address);
        article.setState(state);
        article.setPrixHT(prixHT);
        article.setStUn(stUn);
        article.setStCod(stCod);

        // testsPlanIds is optional; when it is null the article keeps no plan ids. Each child must
        // be a SoapPrimitive holding an integer, so children 4 and 9 add plan ids 4 and 9 in that
        // order.
        SoapObject testsPlanIdsSoap = (SoapObject) soapObject.getProperty("testsPlanIds");


        if (testsPlanIdsSoap != null) {
            for (int i = 0; i < testsPlanIdsSoap.getPropertyCount(); i++) {
                SoapPrimitive primitive = (SoapPrimitive) testsPlanIdsSoap.getProperty(i);
                System.out.println(primitive.toString());
                article.addTestsPlanId(Integer.parseInt(primitive.toString()));
            }
        }

        // Joined files are plain names, and each becomes a non-favorite _Picture through
        // parsePicture. Unlike responses and events, no download is started here. The list is
        // always assigned, and is empty when the element has no children.
        SoapObject joinedFilesSoap = (SoapObject) soapObject.getProperty("joinedFiles");
        ArrayList<_Picture> joinedFiles = new ArrayList<_Picture>();

        if (joinedFilesSoap.getPropertyCount() > 0){
            for (int i = 0; i < joinedFilesSoap.getPropertyCount(); i++) {
                joinedFiles.add(parsePicture(joinedFilesSoap.getProperty(i), false));
            }
        }

        article.setPictures(joinedFiles);

        return article;
    }

    /**
     * Maps one user account. All six properties are required and read with toString, so a null
     * value throws NullPointerException. The server id becomes the extern reference.
     */
    public static _User parseUser(SoapObject soapObject) {
        int id = Integer.parseInt(soapObject.getProperty("id").toString()) ;

        String login = soapObject.getProperty("login").toString() ;
        String timeZone = soapObject.getProperty("timeZone").toString() ;
        String firstname = soapObject.getProperty("firstName").toString() ;
        String lastname = soapObject.getProperty("lastName").toString() ;
        String mobilePhone = soapObject.getProperty("mobilePhone").toString() ;

        _User user = new _User();
        user.setExternRef(id);
        user.setLogin(login);
        user.setTimeZone(timeZone);
        user.setFirstName(firstname);
        user.setLastName(lastname);
        user.setMobilePhone(mobilePhone);
        return user;
    }

    /**
     * Builds an alias, meaning a login with its rights, plus its technician and the user accounts
     * it covers. droits is read as a long, so rights values beyond the int range survive.
     * parseTechnician returns null for an id of zero or less, so the alias can end up without a
     * technician.
     */
    public static _Alias parseAlias(SoapObject soapObject) {
        int id = Integer.parseInt(soapObject.getProperty("id").toString()) ;
        String login = soapObject.getProperty("login").toString() ;
        long droits = Long.parseLong(soapObject.getProperty("droits").toString()) ;

        _Alias alias = new _Alias();
        alias.setId(id);
        alias.setLogin(login);
        alias.setDroits(droits);


        // accounts and technician are both required elements; the loop below reads the accounts
        // element without a null check.
        SoapObject accounts = (SoapObject) soapObject.getProperty("accounts");
        SoapObject technicianSoap = (SoapObject) soapObject.getProperty("technician");

        alias.setTechnician(parseTechnician(technicianSoap));


        // Accounts are added in server order. Each one is parsed fully before the login check, so
        // a malformed demo entry still throws. The login comparison is exact and case-sensitive.
        for (int i = 0; i < accounts.getPropertyCount(); i++) {

            SoapObject userSoap = (SoapObject) accounts.getProperty(i);
            _User user = parseUser(userSoap);

            //On ne memorise pas l'utilisateur "demo"
            if (user.getLogin().equals("demo")) {
                continue;
            }
            alias.add(user);
        }
        return alias;
    }

    /**
     * Maps a validation criterion with three flags. oneOK, avgOK and allOK are parsed
     * independently, so the server can send any combination of them. Any text other than true, in
     * some letter case, reads as false.
     */
    public static _ValidationCriteria parseValidationCriteria(SoapObject soapObject) {
        int id = Integer.parseInt( soapObject.getProperty("id").toString());
        String name = soapObject.getProperty("name").toString();
        boolean oneOK = Boolean.parseBoolean(soapObject.getProperty("oneOK").toString());
        boolean avgOK = Boolean.parseBoolean(soapObject.getProperty("avgOK").toString());
        boolean allOK = Boolean.parseBoolean(soapObject.getProperty("allOK").toString());

        _ValidationCriteria validationCriteria = new _ValidationCriteria();
        validationCriteria.setName(name);
        validationCriteria.setExternRef(id);
        validationCriteria.setAllOK(allOK);
        validationCriteria.setAvgOK(avgOK);
        validationCriteria.setOneOK(oneOK);

        return validationCriteria;
    }

    /**
     * Maps a frequency, keeping only its name and its server id as the extern reference.
     */
    public static _Frequency parseFrequency(SoapObject soapObject) {

        int id = Integer.parseInt( soapObject.getProperty("id").toString());
        String name = soapObject.getProperty("name").toString();

        _Frequency frequency = new _Frequency();
        frequency.setName(name);
        frequency.setExternRef(id);

        return frequency;

    }

    /**
     * Maps a measurement unit. decimalDigits becomes the precision and must be integer text, while
     * dataType and abbrev are optional and become empty strings when null.
     */
    public static _Unit parseUnit(SoapObject soapObject) {

        int id = Integer.parseInt( soapObject.getProperty("id").toString());
        String name = soapObject.getProperty("name").toString();
        String datatype = getValue("dataType", soapObject);
        int precision = Integer.parseInt( soapObject.getProperty("decimalDigits").toString());
        String abbreviation = getValue("abbrev",  soapObject);

        _Unit unit = new _Unit();
        unit.setDatatype(datatype);
        unit.setName(name);
        unit.setExternRef(id);
        unit.setPrecision(precision);
        unit.setAbbreviation(abbreviation);

        return unit;

    }

    /**
     * Maps a test and its nested unit, frequency, validation criterion and suggestions. The unit,
     * frequency and validationCriteria elements are required, since their parsers read properties
     * from them directly. rangeMin and rangeMax parse as doubles, so text such as 1.5 or -3 is
     * accepted. neededArticle feeds setBatchNecessary, and an empty value reads as false.
     */
    public static _Test parseTest(SoapObject soapObject) {

        int id = Integer.parseInt( soapObject.getProperty("id").toString());
        String versionKey = soapObject.getProperty("versionKey").toString();
        String name = soapObject.getProperty("name").toString();
        String nomenclature1 = getValue("nomenclature1",  soapObject);
        String nomenclature2 = getValue("nomenclature2",  soapObject);
        String query = getValue("query",  soapObject);
        String comment = getValue("comment",  soapObject);
        String description = getValue("description",  soapObject);
        // maxJoinedfile goes through getValue yet is parsed as an integer, so it must be present
        // and numeric. An empty result makes parseInt throw NumberFormatException.
        int maxPictures = Integer.parseInt( getValue("maxJoinedfile",  soapObject));
        double rangeMin = Double.parseDouble(soapObject.getProperty("rangeMin").toString());
        double rangeMax = Double.parseDouble(soapObject.getProperty("rangeMax").toString());
        boolean neededArticle= Boolean.parseBoolean(getValue("neededArticle",  soapObject));

        _Test test = new _Test();
        // The sync date is stamped from the device clock at parse time and the update date is
        // reset to zero, so every reparse of the same test gets a fresh sync date.
        test.setSyncDate(Utils.getCurrentTimeOfDevice());
        test.setUpdateDate(0L);
        test.setName(name);
        test.setQuery(query);
        test.setExternRef(id);
        test.setRangemin(rangeMin);
        test.setRangemax(rangeMax);
        test.setVersionKey(versionKey);
        test.setNomenclatureTest(nomenclature1);
        test.setNomenclatureE314(nomenclature2);
        test.setBatchNecessary(neededArticle);
        test.setDescription(description);
        test.setComment(comment);
        test.setMaxpictures(maxPictures);

        SoapObject unitPropertyInfo = (SoapObject) soapObject.getProperty("unit");
        test.setUnit(parseUnit(unitPropertyInfo));

        SoapObject frequencyPropertyInfo = (SoapObject) soapObject.getProperty("frequency");
        test.setFrequency(parseFrequency(frequencyPropertyInfo));

        SoapObject validationCriteriaPropertyInfo = (SoapObject) soapObject.getProperty("validationCriteria");
        test.setValidationCriteria(parseValidationCriteria(validationCriteriaPropertyInfo));

        // Suggestions are optional. When present, each child is parsed in order and appended to
        // the test.
        SoapObject suggestions = (SoapObject) soapObject.getProperty("suggestions");
        if (suggestions != null){

            for (int i = 0; i < suggestions.getPropertyCount(); i++) {

                SoapObject obsToObj = (SoapObject) suggestions.getProperty(i);

                test.add(parseSuggestion(obsToObj));
            }

        }



        return test;
    }

    /**
     * Builds a suggestion from its value text and from the id of its nested state element. The
     * state element must be present and its id must be numeric, because an empty result from
     * getValue makes parseLong throw.
     */
    private static _Suggestion parseSuggestion(SoapObject soapObject) {
        String value = getValue("value",  soapObject);
        _Suggestion suggestion = new _Suggestion();
        suggestion.setName(value);
        long state = Long.parseLong(getValue("id",  ((SoapObject)soapObject.getProperty("state")) ));
        suggestion.setState(state);
        return suggestion;
    }

    /**
     * Maps a response to a test, collects its regular and favorite files and starts their
     * downloads. CDate and UDate are required long timestamps, and articleCode becomes the batch.
     * parent and testId are stored as received; parseResponseList may later replace parent and
     * resolve the local test.
     */
    public static _Response parseResponse(SoapObject soapObject) {

        int id = Integer.parseInt( soapObject.getProperty("id").toString());
        int appreciation = Integer.parseInt( soapObject.getProperty("appreciation").toString());
        String value = soapObject.getProperty("value").toString();
        long cdate = Long.parseLong( soapObject.getProperty("CDate").toString());
        long udate = Long.parseLong( soapObject.getProperty("UDate").toString());
        String comment= getValue("comment",  soapObject);
        String batch = getValue("articleCode",  soapObject);

        int parent = Integer.parseInt( soapObject.getProperty("parent").toString());
        int testId = Integer.parseInt( soapObject.getProperty("testId").toString());

        _Response response = new _Response();

        response.setBatch(batch);
        response.setValue(value);
        response.setExternRef(id);
        response.setAppreciation(appreciation);
        response.setCreatedate(cdate);
        response.setUpdatedate(udate);
        response.setComment(comment);
        response.setParent(parent);
        response.setTestExternRef(testId);

        ArrayList<_Picture> joinedFiles = new ArrayList<_Picture>();

        // The files element is required. Regular files are added first, then favorites flagged
        // true, so two files and one favorite give three pictures in that order, with only the
        // last marked favorite.
        SoapObject joinedFilesSoap = (SoapObject) soapObject.getProperty("files");
        if (joinedFilesSoap.getPropertyCount() > 0) {
            for (int i = 0; i < joinedFilesSoap.getPropertyCount(); i++) {

                joinedFiles.add(parsePicture(joinedFilesSoap.getProperty(i), false));

            }
        }

        // favFiles is required as well, even when it holds no children.
        SoapObject favJoinedFilesSoap = (SoapObject) soapObject.getProperty("favFiles");
        if (favJoinedFilesSoap.getPropertyCount() > 0) {
            for (int i = 0; i < favJoinedFilesSoap.getPropertyCount(); i++) {

                joinedFiles.add(parsePicture(favJoinedFilesSoap.getProperty(i), true));

            }
        }


        //on télécharge les images en passant une référence sur l'objet Response
        for (_Picture picture : joinedFiles){
            if (picture != null){
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&  DOWNLOADPICTURE RESPONSES &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
                // Each download receives the response as its owner and null for the consigne and
                // event slots. The downloads are requested before setPictures below, so the
                // response does not yet hold this list when they start.
                ToolkitManager.getInstance().downloadPicture(picture, null, null, response);
            }
        }

        // This check reads whatever pictures the response holds before the parsed list is
        // assigned, so it only logs pictures attached by some other path.
        if (response.getPictures() != null && response.getPictures().size() > 0){
            System.out.println("La response (batch : "+batch+") contient "+response.getPictures().size()+" pictures");
        }

        // The parsed list replaces any picture list the response held, after all downloads have
        // been requested.
        response.setPictures(joinedFiles);
        return response;
    }

    /**
     * Turns a file name into a _Picture and takes the creation date from the name when it has at
     * least three underscore-separated parts. obj can be any object whose text is the name, such
     * as a SoapPrimitive child or a plain String. The path starts empty, the extern reference is
     * fixed at -20, and isFav is copied to the favorite flag.
     */
    public static _Picture parsePicture(Object obj, boolean isFav) {
        String pathstr = obj.toString() ;

        long cDate = 0;

        // The third part is read with the pattern ddMMyyyyHHmmss in the device's default time
        // zone. DateFormat.parse reads from the start of that part and ignores trailing text such
        // as a file extension. A name with fewer than three parts, such as a.jpg, keeps creation
        // date 0. So does a third part that does not parse, such as the c in a_b_c, after the
        // stack trace is printed.
        if (pathstr.split("_").length > 2){
            DateFormat format = new SimpleDateFormat("ddMMyyyyHHmmss");
            try {
                cDate = format.parse(pathstr.split("_")[2]).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        _Picture picture = new _Picture();
        picture.setName(pathstr);
        picture.setCreatedate(cDate);
        picture.setPath("");
        picture.setExternRef(-20);
        picture.setFavorite(isFav);

        return picture;
    }

    /**
     * Maps a test plan (ITP) with its tests. The type is kept as a stub that carries only the
     * extern reference taken from the type property, with no designation or flags.
     */
    public static _ITP parseItp(SoapObject soapObject) {

        int id = Integer.parseInt(soapObject.getProperty("id").toString());
        String name = soapObject.getProperty("name").toString();
        String versionKey = soapObject.getProperty("versionKey").toString();
        String commentStart = getValue("commentStart", soapObject);
        String commentEnd = getValue("commentEnd", soapObject);
        int typeId = Integer.parseInt(soapObject.getProperty("type").toString());

        _ITPType itpType = new _ITPType();
        itpType.setExternRef(typeId);

        _ITP itp = new _ITP();

        itp.setName(name);
        itp.setExternRef(id);
        itp.setVersionKey(versionKey);
        itp.setCommentStart(commentStart);
        itp.setCommentEnd(commentEnd);
        itp.setType(itpType);

        // The tests element is required. Its children are parsed in server order and appended to
        // the plan.
        SoapObject testsSoap = (SoapObject) soapObject.getProperty("tests");

        for (int i = 0; i < testsSoap.getPropertyCount(); i++) {

            _Test test = parseTest((SoapObject) testsSoap.getProperty(i));

            if (test.getPictures() != null && test.getPictures().size() > 0){
                System.out.println("Le test : "+test.getName()+" contient : "+test.getPictures().size()+ " pictures");
            }

            itp.add(test);
        }

        // Sorting runs once after the loop, so the returned plan holds every test in the order
        // sort defines rather than the wire order.
        itp.sort();

        return itp;
    }

    /**
     * Maps a third party (tiers) field by field. The integer fields ag, bljr, camt, delResil,
     * recond, salNb, tourRg and user are required and must parse. Every other field, date-like
     * ones such as dtEff and dtSign included, is kept as the received text via getValue, so no
     * date parsing happens here. Unlike most parsers, the server id is set with setId and no
     * extern reference is recorded.
     */
    public static _Tiers parseTiers(SoapObject soapObject) {

        String adr = getValue("adr",soapObject);
        String adrCity = getValue("adrCity",soapObject);
        String adrCplmt = getValue("adrCplmt",soapObject);
        String adrLocality = getValue("adrLocality",soapObject);
        String adrStreet = getValue("adrStreet",soapObject);
        String adrZip = getValue("adrZip",soapObject);
        int ag = Integer.parseInt( soapObject.getProperty("ag").toString());
        String blMod = getValue("blMod",soapObject);
        int bljr = Integer.parseInt( soapObject.getProperty("bljr").toString());
        int camt = Integer.parseInt( soapObject.getProperty("camt").toString());
        String catg = getValue("catg",soapObject);
        String codeCpta = getValue("codeCpta",soapObject);
        String codeTarif = getValue("codeTarif",soapObject);
        String codeTiers = getValue("codeTiers",soapObject);
        String codeTiersParent = getValue("codeTiersParent",soapObject);
        String comments = getValue("comments",soapObject);
        String contact = getValue("contact",soapObject);
        String contactName = getValue("contactName",soapObject);
        int delResil = Integer.parseInt( soapObject.getProperty("delResil").toString());
        String dtEff = getValue("dtEff",soapObject);
        String dtResil = getValue("dtResil",soapObject);
        String dtSign = getValue("dtSign",soapObject);
        String feu = getValue("feu",soapObject);
        String fvDt = getValue("fvDt",soapObject);
        String horaires = getValue("horaires",soapObject);
        int id = Integer.parseInt( soapObject.getProperty("id").toString());
        String idContrat = getValue("idContrat",soapObject);
        String idDepot = getValue("idDepot",soapObject);
        String idEnt = getValue("idEnt",soapObject);
        String modeRegl = getValue("modeRegl",soapObject);
        String name = getValue("name",soapObject);
        int recond = Integer.parseInt( soapObject.getProperty("recond").toString());
        String refExt = getValue("refExt",soapObject);
        String repr = getValue("repr",soapObject);
        int salNb = Integer.parseInt( soapObject.getProperty("salNb").toString());
        String sect = getValue("sect",soapObject);
        String tiersComExp = getValue("tiersComExp",soapObject);
        String tiersPayeur = getValue("tiersPayeur",soapObject);
        String tiersSince = getValue("tiersSince",soapObject);
        int tourRg = Integer.parseInt( soapObject.getProperty("tourRg").toString());
        String tournee = getValue("tournee",soapObject);
        int user = Integer.parseInt( soapObject.getProperty("user").toString());
        String versionKey = getValue("versionKey",soapObject);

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
     * Maps a phone. All three fields are optional text, so an element with null values still
     * yields a _Phone with an empty name, type and phone id.
     */
    public static _Phone parsePhone(SoapObject soapObject) {

        String name = getValue("name",soapObject);
        String phoneId = getValue("phoneId",soapObject);
        String type = getValue("type",soapObject);

        _Phone phone = new _Phone();

        phone.setName(name);
        phone.setType(type);
        phone.setPhoneId(phoneId);

        return phone;
    }

    /**
     * Maps one technician option. technician must be integer text, while key and value are
     * optional text.
     */
    public static _OptionTechnician parseOptionTechnician(SoapObject soapObject) {

        int technician = Integer.parseInt( soapObject.getProperty("technician").toString());
        String key = getValue("key", soapObject);
        String value = getValue("value", soapObject);

        _OptionTechnician optionTechnician = new _OptionTechnician();

        optionTechnician.setTechnician(technician);
        optionTechnician.setKey(key);
        optionTechnician.setValue(value);
        return optionTechnician;
    }

    /**
     * Builds a technician's option list. The options element is required. Its children are
     * assigned only when there is at least one; otherwise setOptions is never called.
     */
    public static _OptionTechnicianList parseOptionTechnicianList(SoapObject soapObject) {

        try {
            Integer.parseInt(getValue("technician", soapObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        _OptionTechnicianList optionTechnicianList = new _OptionTechnicianList();

        SoapObject optionsSoap = (SoapObject) soapObject.getProperty("options");
        System.out.println("soapObjOptionTechnician :"+optionsSoap.getPropertyCount());

        ArrayList<_OptionTechnician> options = new ArrayList<_OptionTechnician>();

        if (optionsSoap.getPropertyCount() > 0) {
            for (int i = 0; i < optionsSoap.getPropertyCount(); i++) {
                _OptionTechnician optiontechnician = parseOptionTechnician((SoapObject) optionsSoap.getProperty(i));
                System.out.println("optiontechnician : " + optiontechnician);
                options.add(optiontechnician);
            }
            optionTechnicianList.setOptions(options);
        }
        return optionTechnicianList;
    }

    /**
     * Maps a technician, or returns null when the id is zero or negative, in which case no other
     * property is read. Callers such as parseAlias and parseEvent must handle the null. typTec
     * must be integer text, and qualif is stored through setClient.
     */
    public static _Technician parseTechnician(SoapObject soapObject) {

        int id = Integer.parseInt( soapObject.getProperty("id").toString());

        _Technician technician = null;

        if (id > 0) {
            String firstname = getValue("firstname", soapObject);
            String name = getValue("name", soapObject);
            String code = getValue("code", soapObject);
            String address = getValue("address", soapObject);
            String telMob = getValue("telMob", soapObject);
            String email = getValue("email", soapObject);
            String langue = getValue("langue", soapObject);
            String zip = getValue("zip", soapObject);
            // versionKey and qualif are required and read with toString, unlike the getValue
            // fields above, so a null value for either throws NullPointerException.
            String versionKey = soapObject.getProperty("versionKey").toString();
            int typTec = Integer.parseInt(soapObject.getProperty("typTec").toString());
            String qualif = soapObject.getProperty("qualif").toString();

            technician= new _Technician();

            technician.setExternRef(id) ;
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
            technician.setClient(qualif);

            // optionTechnicianList is optional. When present it is cast to SoapObject and parsed
            // into the technician's options; when absent, setOptions is not called.
            Object soapObjOptionTechList = soapObject.getProperty("optionTechnicianList");
            if (soapObjOptionTechList != null) {
                SoapObject soapObjOptionTechnicianList = (SoapObject) soapObjOptionTechList;
                System.out.println("soapObjOptionTechList ["+soapObjOptionTechList.getClass() +"] = " + soapObjOptionTechnicianList);

                technician.setOptions(parseOptionTechnicianList(soapObjOptionTechnicianList));
            }
        }
        return technician;
    }

    /**
     * Maps a mission with its people and commercial pieces. start, end, dueDate and earlyDelay are
     * required longs. type, ssType, tiersId, categ, address, refExt and state are required
     * integers, and refExt is stored through setRefGLPI. phoneId, name, description and versionKey
     * are optional text.
     */
    public static _Mission parseMission(SoapObject soapObject) {
        int id = Integer.parseInt(soapObject.getProperty("id").toString());
        String name = getValue("name", soapObject);
        long start = Long.parseLong(soapObject.getProperty("start").toString());
        long end = Long.parseLong(soapObject.getProperty("end").toString());
        long dueDate = Long.parseLong(soapObject.getProperty("dueDate").toString());
        long earlyDelay = Long.parseLong(soapObject.getProperty("earlyDelay").toString());
        int type = Integer.parseInt(soapObject.getProperty("type").toString());
        String phoneId = getValue("phoneId", soapObject);
        String description = getValue("description", soapObject);
        int ssType = Integer.parseInt(soapObject.getProperty("ssType").toString());
        int tiersId = Integer.parseInt(soapObject.getProperty("tiersId").toString());
        int categ = Integer.parseInt(soapObject.getProperty("categ").toString());
        Integer.parseInt(soapObject.getProperty("articleId").toString());
        int address = Integer.parseInt(soapObject.getProperty("address").toString());

        //Informatic
        String versionKey = getValue("versionKey", soapObject);
        int refGLPI = Integer.parseInt(soapObject.getProperty("refExt").toString());
        int state = Integer.parseInt(soapObject.getProperty("state").toString());

        // Only the first entry of assignTo becomes the responsible technician, and any further
        // entries are ignored. An assignTo holding ids 12 and 15 yields responsible 12. With no
        // entries, the value stays -1.
        SoapObject assignToSoap = (SoapObject) soapObject.getProperty("assignTo");
        Integer resp = -1;
        if (assignToSoap.getPropertyCount() > 0) {
            resp = Integer.parseInt(assignToSoap.getProperty(0).toString());
        }

        // Enquirers and observers arrive as bare ids. Each one becomes a _Technician stub holding
        // only that extern reference, so names and other details are not filled in here.
        SoapObject enquirersSoap = (SoapObject) soapObject.getProperty("enquirers");
        ArrayList<_Technician> techn_demandeurs = new ArrayList<_Technician>();
        for (int i = 0; i < enquirersSoap.getPropertyCount(); i++) {

            Integer technExtRef = Integer.parseInt(enquirersSoap.getProperty(i).toString());
            System.out.println("########### mission = "+id+" ==> enquirers="+technExtRef);

            _Technician tn = new _Technician();
            tn.setExternRef(technExtRef);
            techn_demandeurs.add(tn);
        }

        SoapObject observersSoap = (SoapObject) soapObject.getProperty("observers");
        ArrayList<_Technician> techn_observers = new ArrayList<_Technician>();
        for (int i = 0; i < observersSoap.getPropertyCount(); i++) {

            Integer technExtRef = Integer.parseInt(observersSoap.getProperty(i).toString());
            System.out.println("########### mission = "+id+" ==> observer="+technExtRef);

            _Technician tn = new _Technician();
            tn.setExternRef(technExtRef);
            techn_observers.add(tn);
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

        // A responsible stub is set even when assignTo was empty, so callers must check its extern
        // reference for -1 rather than test for null.
        _Technician respObj = new _Technician();
        respObj.setExternRef(resp);
        mission.setResponsable(respObj);
        mission.setObservateurs(techn_observers);
        mission.setDemandeurs(techn_demandeurs);

        mission.setSousType(ssType);
        mission.setCateg(categ);
        mission.setAddress(address);

        //Informatic
        mission.setRefGLPI(refGLPI);

        // The pieces element is required. Each child is parsed with parsePiece, and the list is
        // assigned even when empty.
        ArrayList<_Piece> pieces = new ArrayList<_Piece>();
        SoapObject piecesSoap = (SoapObject) soapObject.getProperty("pieces");
        if (piecesSoap.getPropertyCount() > 0) {
            for (int i = 0; i < piecesSoap.getPropertyCount(); i++) {
                pieces.add(SoapParser.parsePiece((SoapObject) piecesSoap.getProperty(i)));
            }
        }
        mission.setPieces(pieces);

        return mission;
    }

    /**
     * Maps an event and ties it to local data. It upserts the assigned technician, downloads
     * attached pictures with the event as owner, and links to an address already stored in the
     * database. id, start, end, type, etat, state, user, latitude, longitude, refExt, versionKey
     * and phoneId are required; description, title, article and etatName are optional text.
     */
    public static _Event parseEvent(SoapObject soapObject) {

        int id = Integer.parseInt(soapObject.getProperty("id").toString()) ;
        String description = getValue("description", soapObject);
        String title = getValue("title", soapObject);
        String article = getValue("article", soapObject);
        long start = Long.parseLong(soapObject.getProperty("start").toString());
        long end = Long.parseLong(soapObject.getProperty("end").toString());
        int type = Integer.parseInt(soapObject.getProperty("type").toString());
        String versionKey = soapObject.getProperty("versionKey").toString();
        int etat = Integer.parseInt(soapObject.getProperty("etat").toString());
        int state = Integer.parseInt(soapObject.getProperty("state").toString());
        String etatName = getValue("etatName", soapObject);
        // phoneId is required here and read with toString, unlike in parseMission where it is
        // optional text.
        String phoneId = soapObject.getProperty("phoneId").toString();

        int refGLPI = Integer.parseInt(soapObject.getProperty("refExt").toString());

        //si l'adresse n'a qu'un ref externe valorisé cela signfie qu'il pointe sur une adresse de base de donnée.
        // Par contre si l'adresse a un ID de base de données valorisé alors cela signifie que l'adresse est redondante.
        // on ne va être amenés à en conserver qu'une seule.
        int user = Integer.parseInt(soapObject.getProperty("user").toString()) ;
        double lat = Double.parseDouble(soapObject.getProperty("latitude").toString()) ;
        double lnt = Double.parseDouble(soapObject.getProperty("longitude").toString()) ;

        _Address addr = null;

        // A null address leaves addr null. An address that fails to parse is logged and also
        // leaves addr null, so a bad address never aborts the event.
        Object soapObjAddress = soapObject.getProperty("address");
        if (soapObjAddress != null){
            try {
                addr = parseAddress((SoapObject) soapObjAddress);
            } catch (Exception e) {
                e.printStackTrace();
                addr =  null;
            }
        }

        _Event event = new _Event();

        event.setExternRef(id);
        event.setRefGLPI(refGLPI);
        event.setDescription(description);
        event.setTitle(title);
        event.setArticle(article);
        event.setStart(start);
        event.setEnd(end);
        event.setType(type);
        event.setVersionKey(versionKey);
        event.setEtat(etat);
        event.setState(state);
        event.setEtatName(etatName);
        event.setPhoneId(phoneId);
        event.setLatitude(lat);
        event.setLongitude(lnt);
        event.setUser(user);

        //gestion de la durée de la tâche
        DateFormat format = new SimpleDateFormat("HH'h'mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        System.out.println("START : "+format.format(start));
        System.out.println("END : "+format.format(end));
        long duree = end - start;
        System.out.println("DUREE : "+duree);
        event.setDureeTache(duree);

        // The person element is passed to parseTechnician, which returns null for ids of zero or
        // less. In that case the event keeps no person and no database write happens.
        SoapObject personSoap = (SoapObject) soapObject.getProperty("person");
        _Technician person = SoapParser.parseTechnician(personSoap);

        if (person != null) {
            event.setPerson(person);

            //on met à jour le technicien avec les données récupérées.
            SQLiteDatabaseHandler.getInstance(null).addOrUpdateTechnician(person.getExternRef(), person);
            // setTechId reads person.getId() only after addOrUpdateTechnician has run, so it takes
            // whatever id the person holds after that call.
            event.setTechId(person.getId());
        }

        _ValidationEvent validationEvent;

        SoapObject validationEventSoap;
        // Any failure while reading or parsing the validation, including an absent element, is
        // swallowed and the event keeps no validation. parseValidationEvent may start a signature
        // download before returning.
        try {
            validationEventSoap = (SoapObject) soapObject.getProperty("validation");

            validationEvent = parseValidationEvent(validationEventSoap);
            if (validationEvent != null){
                event.setValidation(validationEvent);
            }

        } catch (Exception e) {
            // validation absente ou invalide : ignorée
        }

        // Pieces are optional here, unlike in parseMission: when the element is null, setPieces is
        // not called.
        SoapObject soapObjPiecesList = (SoapObject) soapObject.getProperty("pieces");
        if (soapObjPiecesList != null) {
            System.out.println("soapObjPiecesList : "+soapObjPiecesList);
            System.out.println("soapObjPiecesList : "+soapObjPiecesList.toString());
            ArrayList<_Piece> pieces = new ArrayList<_Piece>();

            for (int i = 0; i < soapObjPiecesList.getPropertyCount(); i++) {
                System.out.println("obsToObj.getPropertyCount() : "+soapObjPiecesList.getPropertyCount());

                pieces.add(SoapParser.parsePiece((SoapObject) soapObjPiecesList.getProperty(i)));
            }
            event.setPieces(pieces);
        }

        ArrayList<_Picture> joinedFiles = new ArrayList<_Picture>();
        // The joinedFiles element is required. The list is assigned even when empty, so the size
        // log below reads a list that exists.
        SoapObject joinedFilesSoap = (SoapObject) soapObject.getProperty("joinedFiles");
        if (joinedFilesSoap.getPropertyCount() > 0) {
            for (int i = 0; i < joinedFilesSoap.getPropertyCount(); i++) {

                _Picture picture = parsePicture(joinedFilesSoap.getProperty(i), false);
                joinedFiles.add(picture);
            }
        }
        event.setPictures(joinedFiles);
        System.out.println("NB EVENT PICTURES : "+event.getPictures().size());

        //on télécharges les images après avoir associé l'Event au picture avec une référence sur l'objet event
        for (_Picture picture : joinedFiles){
            if (picture != null){
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&  DOWNLOADPICTURE EVENT &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
                ToolkitManager.getInstance().downloadPicture(picture, null, event, null);
            }
        }

        //on ne stocke pas d'adresse redondante : l'événement est associé à l'adresse en base de donnée ayant le même externref
        if (addr != null && addr.getExternRef() > 0){
            _Address addrInDB = SQLiteDatabaseHandler.getInstance(null).getAddressByExtRef(addr.getExternRef());
            if (addrInDB != null){
                if (addrInDB.getId() > 0){
                    //si l'objet Address recherché en base de donnée a un id valorisé.
                    event.setAddress(addrInDB);

                }

            }
        }

        System.out.println("SoapObject PARSEeVENT : " + event.toString());
        return event;
    }

    /**
     * Maps a commercial piece with its code operation and movements. The date fields are required
     * longs, the delay fields required ints, the amounts doubles, and the discount and VAT fields
     * floats. The text fields are optional.
     */
    public static _Piece parsePiece(SoapObject soapObject) {
        int id = Integer.parseInt(soapObject.getProperty("id").toString());
        int achatVente = Integer.parseInt(soapObject.getProperty("achatvente").toString());
        String axe1 = getValue("axe1", soapObject);
        String axe2 = getValue("axe2", soapObject);
        String axe3 = getValue("axe3", soapObject);
        String axe4 = getValue("axe4", soapObject);
        String client = getValue("client", soapObject);
        int colis = Integer.parseInt(soapObject.getProperty("colis").toString());
        long dateBonLivraison = Long.parseLong(soapObject.getProperty("dateBonLivraison").toString());
        long dateCommande = Long.parseLong(soapObject.getProperty("dateCommande").toString());
        long dateDevis = Long.parseLong(soapObject.getProperty("dateDevis").toString());
        long dateEcheance = Long.parseLong(soapObject.getProperty("dateEcheance").toString());
        long dateFacture = Long.parseLong(soapObject.getProperty("dateFacture").toString());
        long datePreparation = Long.parseLong(soapObject.getProperty("datePreparation").toString());
        long dateReleve = Long.parseLong(soapObject.getProperty("dateReleve").toString());
        int delaisAccepte = Integer.parseInt(soapObject.getProperty("delaisAccepte").toString());
        int delaisDemande = Integer.parseInt(soapObject.getProperty("delaisDemande").toString());
        int delaisLivraison = Integer.parseInt(soapObject.getProperty("delaisLivraison").toString());
        int delaisReporte = Integer.parseInt(soapObject.getProperty("delaisReporte").toString());
        double montantHT = Double.parseDouble(soapObject.getProperty("montantHT").toString());
        double montantHTLivre = Double.parseDouble(soapObject.getProperty("montantHTLivre").toString());
        double montantTTC = Double.parseDouble(soapObject.getProperty("montantTTC").toString());
        String note = getValue("note", soapObject);
        String numCommande = getValue("numCommande", soapObject);
        String numDevis = getValue("numDevis", soapObject);
        String numFacture = getValue("numFacture", soapObject);
        String numLivraison = getValue("numLivraison", soapObject);
        String numPreparation = getValue("numPreparation", soapObject);
        String numReleve = getValue("numReleve", soapObject);
        String payeur = getValue("payeur", soapObject);
        double quantite = Double.parseDouble(soapObject.getProperty("quantite").toString());
        double quantiteLivree = Double.parseDouble(soapObject.getProperty("quantiteLivree").toString());
        String reference = getValue("reference", soapObject);
        float remiseMontant = Float.parseFloat(soapObject.getProperty("remiseMontant").toString());
        float remisePourcentage = Float.parseFloat(soapObject.getProperty("remisePourcentage").toString());
        float tva = Float.parseFloat(soapObject.getProperty("tva").toString());
        int type = Integer.parseInt(soapObject.getProperty("type").toString());
        String versionKey = getValue("versionKey", soapObject);
        // codeOperation and mouvements are required nested elements. Movements are parsed before
        // the _Piece is created, so a bad movement fails the whole piece before any of it is
        // built.
        _CodeOperation codeOperation = parseCodeOperation((SoapObject) soapObject.getProperty("codeOperation"));

        ArrayList<_Mouvement> mouvements = new ArrayList<_Mouvement>();
        SoapObject mouvementsSoap = (SoapObject) soapObject.getProperty("mouvements");
        if (mouvementsSoap.getPropertyCount() > 0) {
            for (int i = 0; i < mouvementsSoap.getPropertyCount(); i++) {
                mouvements.add(SoapParser.parseMouvement((SoapObject) mouvementsSoap.getProperty(i)));
            }
        }

        _Piece piece = new _Piece();
        piece.setId(id);
        piece.setAchatvente(achatVente);
        piece.setAxe1(axe1);
        piece.setAxe2(axe2);
        piece.setAxe3(axe3);
        piece.setAxe4(axe4);
        piece.setClient(client);
        piece.setColis(colis);
        piece.setDateBonLivraison(dateBonLivraison);
        piece.setDateCommande(dateCommande);
        piece.setDateDevis(dateDevis);
        piece.setDateEcheance(dateEcheance);
        piece.setDateFacture(dateFacture);
        piece.setDatePreparation(datePreparation);
        piece.setDateReleve(dateReleve);
        piece.setDelaisAccepte(delaisAccepte);
        piece.setDelaisDemande(delaisDemande);
        piece.setDelaisLivraison(delaisLivraison);
        piece.setDelaisReporte(delaisReporte);
        piece.setMontantHT(montantHT);
        piece.setMontantHTLivre(montantHTLivre);
        piece.setMontantTTC(montantTTC);
        piece.setNote(note);
        piece.setNumCommande(numCommande);
        piece.setNumDevis(numDevis);
        piece.setNumFacture(numFacture);
        piece.setNumLivraison(numLivraison);
        piece.setNumPreparation(numPreparation);
        piece.setNumReleve(numReleve);
        piece.setPayeur(payeur);
        piece.setQuantite(quantite);
        piece.setQuantiteLivree(quantiteLivree);
        piece.setReference(reference);
        piece.setRemiseMontant(remiseMontant);
        piece.setRemisePourcentage(remisePourcentage);
        piece.setTva(tva);
        piece.setType(type);
        piece.setVersionKey(versionKey);
        piece.setCodeOperation(codeOperation);
        piece.setMouvements(mouvements);

        return piece;
    }

    /**
     * Maps a stock movement. codeOp, uniteReference and uniteVente are required nested elements,
     * each parsed by its own method. The numeric types differ: remisePourcent must be integer
     * text, so 10.5 fails parseInt, while decimalRemisePourcent accepts decimals. montant and
     * prixUnitaireHT are floats, while montantLivre and the quantities are doubles.
     */
    public static _Mouvement parseMouvement(SoapObject soapObject) {
        String axe1 = getValue("axe1", soapObject);
        String axe2 = getValue("axe2", soapObject);
        String axe3 = getValue("axe3", soapObject);
        String axe4 = getValue("axe4", soapObject);
        Boolean.parseBoolean(soapObject.getProperty("canUpdate").toString());
        String client = getValue("client", soapObject);
        String codeArticle = getValue("codeArticle", soapObject);
        _CodeOperation codeOp = parseCodeOperation((SoapObject) soapObject.getProperty("codeOp"));
        float coefficient = Float.parseFloat(soapObject.getProperty("coefficient").toString());
        long dateMouvement = Long.parseLong(soapObject.getProperty("dateMouvement").toString());
        long datePiece = Long.parseLong(soapObject.getProperty("datePiece").toString());
        float decimalRemisePourcent = Float.parseFloat(soapObject.getProperty("decimalRemisePourcent").toString());
        String libelle = getValue("libelle", soapObject);
        float montant = Float.parseFloat(soapObject.getProperty("montant").toString());
        double montantLivre = Double.parseDouble(soapObject.getProperty("montantLivre").toString());
        String numPiece = getValue("numPiece", soapObject);
        float prixUnitaireHT = Float.parseFloat(soapObject.getProperty("prixUnitaireHT").toString());
        double quantite = Double.parseDouble(soapObject.getProperty("quantite").toString());
        double quantiteLivree = Double.parseDouble(soapObject.getProperty("quantiteLivree").toString());
        float quantiteRef = Float.parseFloat(soapObject.getProperty("quantiteRef").toString());
        float remiseMontant = Float.parseFloat(soapObject.getProperty("remiseMontant").toString());
        int remisePourcent = Integer.parseInt(soapObject.getProperty("remisePourcent").toString());
        _UniteVente uniteReference = parseUniteVente((SoapObject) soapObject.getProperty("uniteReference"));
        _UniteVente uniteVente = parseUniteVente((SoapObject) soapObject.getProperty("uniteVente"));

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
     * Maps a code operation into six independent booleans, an optional reference text and a
     * required integer errorCode.
     */
    public static _CodeOperation parseCodeOperation(SoapObject soapObject) {
        boolean BL = Boolean.parseBoolean(soapObject.getProperty("BL").toString());
        boolean cmd = Boolean.parseBoolean(soapObject.getProperty("cmd").toString());
        boolean devis = Boolean.parseBoolean(soapObject.getProperty("devis").toString());
        boolean facture = Boolean.parseBoolean(soapObject.getProperty("facture").toString());
        boolean preparation = Boolean.parseBoolean(soapObject.getProperty("preparation").toString());
        boolean releve = Boolean.parseBoolean(soapObject.getProperty("releve").toString());
        String reference = getValue("reference", soapObject);
        int errorCode = Integer.parseInt(soapObject.getProperty("errorCode").toString());

        _CodeOperation codeOperation = new _CodeOperation();
        codeOperation.setBL(BL);
        codeOperation.setCmd(cmd);
        codeOperation.setDevis(devis);
        codeOperation.setFacture(facture);
        codeOperation.setPreparation(preparation);
        codeOperation.setReleve(releve);
        codeOperation.setReference(reference);
        codeOperation.setErrorCode(errorCode);

        return codeOperation;
    }

    /**
     * Maps a sales unit. id must be integer text and coefficient float text; designation and ref
     * are optional.
     */
    public static _UniteVente parseUniteVente(SoapObject soapObject) {
        int id = Integer.parseInt(soapObject.getProperty("id").toString());
        float coefficient = Float.parseFloat(soapObject.getProperty("coefficient").toString());
        String designation = getValue("designation", soapObject);
        String ref = getValue("ref", soapObject);

        _UniteVente uniteVente = new _UniteVente();
        uniteVente.setId(id);
        uniteVente.setCoefficient(coefficient);
        uniteVente.setDesignation(designation);
        uniteVente.setRef(ref);

        return uniteVente;
    }

    /**
     * Maps the acknowledgement of an add or update. versionKey is read only when response is
     * positive. For 0 or a negative code it is set to an empty string without touching the
     * property, so replies with such a code need not carry it. Response 3 reads versionKey, while
     * response -1 stores an empty string.
     */
    public static _AddUdpdateSynchroResponse parseAddUdpdateSynchroResponse(SoapObject soapObject) {

        int response = Integer.parseInt(soapObject.getProperty("response").toString());
        String versionKey = (response > 0) ? soapObject.getProperty("versionKey").toString() : "";

        _AddUdpdateSynchroResponse addUdpdateSynchroResponse = new _AddUdpdateSynchroResponse();
        addUdpdateSynchroResponse.setResponse(response);
        addUdpdateSynchroResponse.setVersionKey(versionKey);

        return addUdpdateSynchroResponse;

    }

    /**
     * Maps one address option. address must be integer text; key and value are optional.
     */
    public static _OptionAddress parseOptionAddress(SoapObject soapObject) {
        int address = Integer.parseInt(soapObject.getProperty("address").toString());
        String key = getValue("key", soapObject);
        String value = getValue("value", soapObject);

        _OptionAddress optionAddress = new _OptionAddress();
        optionAddress.setAddress(address);
        optionAddress.setKey(key);
        optionAddress.setValue(value);
        return optionAddress;
    }

    /**
     * Builds the option list of one address. The options element is required, and its entries are
     * assigned only when it has children.
     */
    public static _OptionAddressList parseOptionAddressList(SoapObject soapObject) {

        int address = Integer.parseInt(soapObject.getProperty("address").toString());

        _OptionAddressList optionAddressList = new _OptionAddressList();
        optionAddressList.setAddress(address);

        SoapObject optionsSoap = (SoapObject) soapObject.getProperty("options");
        System.out.println("soapObjOptionAddress :" + optionsSoap);
        ArrayList<_OptionAddress> options = new ArrayList<_OptionAddress>();

        if (optionsSoap.getPropertyCount() > 0) {
            for (int i = 0; i < optionsSoap.getPropertyCount(); i++) {
                options.add(parseOptionAddress((SoapObject) optionsSoap.getProperty(i)));
            }
            optionAddressList.setOptions(options);
        }
        return optionAddressList;
    }

    /**
     * Maps a paged address list with its paging fields count, first, last and size, and the
     * addresses it carries. The addressVector element is required. Its addresses are set only when
     * there is at least one, and each is parsed fully, shape included.
     */
    public static _AddressList parseAddressList(SoapObject soapObject) {

        boolean computed = Boolean.parseBoolean(soapObject.getProperty("computed").toString());
        int count = Integer .parseInt(soapObject.getProperty("count").toString());
        int first = Integer.parseInt(soapObject.getProperty("first").toString());
        int last = Integer.parseInt(soapObject.getProperty("last").toString());
        String selection = getValue("selection", soapObject);
        int size = Integer.parseInt(soapObject.getProperty("size").toString());

        _AddressList addressList = new _AddressList();
        addressList.setComputed(computed);
        addressList.setCount(count);
        addressList.setFirst(first);
        addressList.setLast(last);
        addressList.setSelection(selection);
        addressList.setSize(size);

        SoapObject soapObjAddressVector = (SoapObject) soapObject.getProperty("addressVector");
        System.out.println("soapObjAddressVector :" + soapObjAddressVector);
        ArrayList<_Address> addressVector = new ArrayList<_Address>();

        if (soapObjAddressVector.getPropertyCount() > 0) {
            for (int i = 0; i < soapObjAddressVector.getPropertyCount(); i++) {
                addressVector.add(parseAddress((SoapObject) soapObjAddressVector.getProperty(i)));
            }
            addressList.setAddressVector(addressVector);
        }
        return addressList;
    }

    /**
     * Maps an address including its geometry. The server id is written both as extern reference
     * and as local id, and parseEvent uses the extern reference for its database lookup.
     */
    public static _Address parseAddress(SoapObject soapObject) {
        String chantier = getValue("chantier", soapObject);
        String city = getValue("city", soapObject);
        String color = getValue("color", soapObject);
        String country = getValue("country", soapObject);
        String district = getValue("district", soapObject);
        int id = Integer.parseInt(soapObject.getProperty("id").toString());
        double latitude = Double.parseDouble(soapObject.getProperty("latitude").toString());
        double longitude = Double.parseDouble(soapObject.getProperty("longitude").toString());
        String name = getValue("name", soapObject);
        String number = getValue("number", soapObject);
        int radius = Integer.parseInt(soapObject.getProperty("radius").toString());
        int source = Integer.parseInt(soapObject.getProperty("source").toString());
        String state = getValue("state", soapObject);
        String street = getValue("street", soapObject);
        String versionKey = getValue("versionKey", soapObject);
        String zip = getValue("zip", soapObject);
        String local = getValue("local", soapObject);
        // local becomes 1 only for the exact lower-case text true, so True, 1 or an empty value
        // all give 0.
        int b_local = (local.equals("true")) ? 1 : 0;

        // The shape element is required, because parseGeometry reads its properties directly.
        _Geometry geometry = parseGeometry((SoapObject) soapObject.getProperty("shape"));

        _Address address = new _Address();

        address.setChantier(chantier);
        address.setCity(city);
        address.setColor(color);
        address.setCountry(country);
        address.setDistrict(district);
        address.setExternRef(id);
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
        address.setId(id);
        address.setLocal(b_local);

        address.setShape(geometry);

        return address;
    }

    /**
     * Maps a geometry made of radius, type, a required center coordinate and an optional polygon.
     */
    public static _Geometry parseGeometry(SoapObject soapObject) {
        Float.parseFloat(soapObject.getProperty("area").toString());
        int radius = Integer.parseInt(soapObject.getProperty("radius").toString());
        int type = Integer.parseInt(soapObject.getProperty("type").toString());

        _Coordinate center = parseCoordinate((SoapObject) soapObject.getProperty("center"));

        _Geometry geometry = new _Geometry();
        geometry.setRadius(radius);
        geometry.setType(type);

        geometry.setCenter(center);

        ArrayList<_Coordinate> polygon = new ArrayList<_Coordinate>();

        // When polygon is null, setPolygon is never called. When it is present but has no
        // children, an empty list is set. Otherwise its points keep server order.
        SoapObject polygonSoap = (SoapObject) soapObject.getProperty("polygon");
        if (polygonSoap != null) {

            if (polygonSoap.getPropertyCount() > 0) {
                for (int i = 0; i < polygonSoap.getPropertyCount(); i++) {
                    polygon.add(parseCoordinate((SoapObject) polygonSoap.getProperty(i)));
                }
            }
            geometry.setPolygon(polygon);
        }
        return geometry;
    }

    /**
     * Maps a coordinate; latitude and longitude are both required double text.
     */
    public static _Coordinate parseCoordinate(SoapObject soapObject) {

        double latitude = Double.parseDouble(soapObject.getProperty("latitude").toString());
        double longitude = Double.parseDouble(soapObject.getProperty("longitude").toString());

        _Coordinate coordinate = new _Coordinate();
        coordinate.setLatitude(latitude);
        coordinate.setLongitude(longitude);

        return coordinate;

    }

    /**
     * Maps an event validation holding comments, date, name, technician id and signature. The sign
     * value is a file name, turned into a non-favorite picture by parsePicture, so a name with a
     * valid third part also yields a creation date.
     */
    public static _ValidationEvent parseValidationEvent(SoapObject soapObject) {
        String comments = getValue("comments", soapObject);
        long date = Long.parseLong(soapObject.getProperty("date").toString());
        Integer.parseInt(soapObject.getProperty("id").toString());
        String name = getValue("name", soapObject);
        int techId = Integer.parseInt(soapObject.getProperty("techId").toString());

        String signature =getValue("sign", soapObject);
        _Picture pictureSign = parsePicture(signature, false);

        _ValidationEvent validationEvent = new _ValidationEvent();
        validationEvent.setComments(comments);
        validationEvent.setDate(date);
        validationEvent.setName(name);
        validationEvent.setTechId(techId);
        validationEvent.setPicture(pictureSign);
        System.out.println("PICTURESIGN : "+pictureSign);

        // A download starts only when the signature picture reports a positive id, and it is
        // requested with null in all three owner slots.
        if (pictureSign != null && pictureSign.getId() > 0){
            System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&  DOWNLOADPICTURE_SIGN &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
            ToolkitManager.getInstance().downloadPicture(pictureSign, null, null, null);
        }

        return validationEvent;
    }

    /**
     * Maps a project with its third party and test plans. logo and logoManagement are stored as
     * the received text.
     */
    public static _Project parseProject(SoapObject soapObject) {

        int id = Integer.parseInt(soapObject.getProperty("id").toString());
        String name = soapObject.getProperty("name").toString();
        String logo = soapObject.getProperty("logo").toString();
        String logoManagement = soapObject.getProperty("logoManagement").toString();
        String versionKey = soapObject.getProperty("versionKey").toString();
        String abbreviation = getValue("abbreviation", soapObject);

        _Project project = new _Project();

        project.setName(name);
        project.setLogoproject(logo);
        project.setLogoprojectmanager(logoManagement);

        // The tiers element is required and parsed in full by parseTiers.
        project.setTiers(parseTiers( (SoapObject)soapObject.getProperty("tiers")));

        project.setExternRef(id);

        project.setVersionKey(versionKey);
        project.setAbbreviation(abbreviation);

        // testsPlan is required. Each plan is parsed fully by parseItp, its tests already sorted,
        // and appended in server order.
        SoapObject testsPlan = (SoapObject) soapObject.getProperty("testsPlan");

        for (int i = 0; i < testsPlan.getPropertyCount(); i++) {

            SoapObject obsToObj = (SoapObject) testsPlan.getProperty(i);
            _ITP itp = parseItp(obsToObj);
            System.out.println("->> ITP : "+itp.getName()+" -> "+itp.getTests().size()+ " tests");
            project.add(itp);
        }

        return project;
    }

    /**
     * Maps one phone option. key and phone are required.
     */
    public static _OptionPhone parseOptionPhone(SoapObject soapObject) {
        String key = soapObject.getProperty("key").toString();
        String phone = soapObject.getProperty("phone").toString();
        // A null src becomes an empty string, while a null value stays null, so callers can tell
        // an absent value from an empty one. A present value still goes through getValue, which
        // strips the anyType{} marker.
        String src = soapObject.getProperty("src") != null ? soapObject.getProperty("src").toString() : "";
        String value = soapObject.getProperty("value") != null ? getValue("value", soapObject) : null;

        _OptionPhone optionPhone = new _OptionPhone();
        optionPhone.setKey(key);
        optionPhone.setPhone(phone);
        optionPhone.setValue(value);
        optionPhone.setSrc(src);

        return optionPhone;
    }

    /**
     * Maps the delivery state of an instruction for one phone: the receipt, read and accept
     * timestamps, each required as long text.
     */
    public static _ConsignePhone parseConsignePhone(SoapObject soapObject) {
        String phoneId = soapObject.getProperty("phoneId").toString();
        long receiptDate = Long.parseLong(soapObject.getProperty("receiptDate").toString());
        long readDate = Long.parseLong(soapObject.getProperty("readDate").toString());
        long acceptDate = Long.parseLong(soapObject.getProperty("acceptDate").toString());

        _ConsignePhone consignePhone = new _ConsignePhone();
        consignePhone.setPhoneId(phoneId);
        consignePhone.setReceiptDate(receiptDate);
        consignePhone.setReadDate(readDate);
        consignePhone.setAcceptDate(acceptDate);
        return consignePhone;
    }

    /**
     * Maps an instruction (consigne) with its target phones and attached files. It stores each
     * attached picture in the database after requesting its download. broadcastingDate feeds
     * setBroadcastingDate. When either validity date is 0 or less, setPermanent is not called at
     * all.
     */
    public static _Consigne parseConsigne(SoapObject soapObject) {
        int id = Integer.parseInt(soapObject.getProperty("id").toString());
        String title = getValue("title", soapObject);
        String description = getValue("description", soapObject);
        int type = Integer.parseInt(soapObject.getProperty("type").toString());
        int priority = Integer.parseInt(soapObject.getProperty("priority").toString());
        long entryDate = Long.parseLong(soapObject.getProperty("entryDate").toString());
        long validityDateStart = Long.parseLong(soapObject.getProperty("validityDateStart").toString());
        long validityDateEnd = Long.parseLong(soapObject.getProperty("validityDateEnd").toString());
        long broadcastDate = Long.parseLong(soapObject.getProperty("broadcastingDate").toString());
        int user = Integer.parseInt(soapObject.getProperty("user").toString());
        String versionKey = getValue("versionKey", soapObject);

        _Consigne consigne = new _Consigne();
        consigne.setExternRef(id);
        consigne.setTitle(title);
        consigne.setDescription(description);
        consigne.setType(type);
        consigne.setPriority(priority);
        consigne.setEntryDate(entryDate);
        consigne.setValidityDateStart(validityDateStart);
        consigne.setValidityDateEnd(validityDateEnd);
        consigne.setUser(user);
        consigne.setVersionKey(versionKey);
        consigne.setBroadcastingDate(broadcastDate);
        //non permanente seulement si les deux dates de validité sont valorisées
        if (validityDateStart > 0 && validityDateEnd >0){
            consigne.setPermanent(false);
        }

        // The MD5 key is computed right after the scalar setters and before the phone and picture
        // lists are attached. Moving this call changes which state the object holds when
        // getKeyMD5ForCheckUPdate runs.
        consigne.setKeyMd5(consigne.getKeyMD5ForCheckUPdate());

        ArrayList<_ConsignePhone> consignePhones = new ArrayList<_ConsignePhone>();

        // consignePhones is required. Null children are skipped, so three children of which one is
        // null keep two phones.
        SoapObject consignePhonesSoap = (SoapObject) soapObject.getProperty("consignePhones");
        if (consignePhonesSoap.getPropertyCount() > 0) {
            for (int i = 0; i < consignePhonesSoap.getPropertyCount(); i++) {
                if (consignePhonesSoap.getProperty(i) != null) {
                    consignePhones.add(parseConsignePhone((SoapObject) consignePhonesSoap.getProperty(i)));
                }
            }
        }

        ArrayList<_Picture> pictures = new ArrayList<_Picture>();
        // joinedFiles is required. Any child sets hasJoinedFile to true; with none, that setter is
        // never called.
        SoapObject joinedFilesSoap = (SoapObject) soapObject.getProperty("joinedFiles");
        if (joinedFilesSoap.getPropertyCount() > 0) {
            consigne.setHasJoinedFile(true); //la consigne a des fichiers joints
            for (int i = 0; i < joinedFilesSoap.getPropertyCount(); i++) {

                _Picture picture = parsePicture(joinedFilesSoap.getProperty(i), false);
                pictures.add(picture);
            }
        }
        consigne.setPictures(pictures);
        System.out.println("NB CONSIGNE PICTURES : "+consigne.getPictures().size());

        //on télécharge les images en passant une référence sur la consigne parente
        for (_Picture picture : pictures){
            if (picture != null){
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&  DOWNLOADPICTURE CONSIGNE &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
                // The download is requested before the picture is saved with addPicture, and both
                // calls receive the same _Picture object.
                ToolkitManager.getInstance().downloadPicture(picture, consigne, null, null);
                //On l'ajoute à la db
                SQLiteDatabaseHandler.getInstance(null).addPicture(picture);
            }
        }

        // The phone list is attached last, after the MD5 key and the pictures.
        consigne.setConsignePhones(consignePhones);
        return consigne;
    }

    /**
     * Maps a page of events and saves each event as it goes. The paging fields count, dateDebut,
     * dateFin, first and last are required.
     */
    public static _EventList parseEventList(Context c, SoapObject soapObject) {
        int count = Integer.parseInt(soapObject.getProperty("count").toString());
        long dateDebut = Long.parseLong(soapObject.getProperty("dateDebut").toString());
        long dateFin = Long.parseLong(soapObject.getProperty("dateFin").toString());
        int first = Integer.parseInt(soapObject.getProperty("first").toString());
        int last = Integer.parseInt(soapObject.getProperty("last").toString());

        ArrayList<_Event> events = new ArrayList<_Event>();
        SoapObject eventsSoap = (SoapObject) soapObject.getProperty("events");
        if (eventsSoap.getPropertyCount() > 0) {
            for (int i = 0; i < eventsSoap.getPropertyCount(); i++) {
                // Null children are skipped. Each event is added to the list before
                // setBroadcasted, and since the list holds the same object, the list entry also
                // carries the flag. The upsert is keyed on the extern reference and uses the given
                // Context.
                if (eventsSoap.getProperty(i) != null) {
                    _Event event = parseEvent((SoapObject) eventsSoap.getProperty(i));
                    events.add(event);
                    event.setBroadcasted(true);
                    SQLiteDatabaseHandler.getInstance(null).addOrUpdateEvent(c, event.getExternRef(), event);
                }
            }
        }

        _EventList eventList = new _EventList();
        eventList.setCount(count);
        eventList.setDateDebut(dateDebut);
        eventList.setDateFin(dateFin);
        eventList.setFirst(first);
        eventList.setLast(last);
        eventList.setEvents(events);

        return eventList;
    }

    /**
     * Maps a list of responses, links each one to its local event and test, and saves it. The
     * responses element is required, and null children are skipped.
     */
    public static _ResponseList parseResponseList(Context c, SoapObject soapObject, int eventRef) {
        ArrayList<_Response> responses = new ArrayList<_Response>();
        SoapObject responsesSoap = (SoapObject) soapObject.getProperty("responses");
        if (responsesSoap.getPropertyCount() > 0) {
            for (int i = 0; i < responsesSoap.getPropertyCount(); i++) {
                if (responsesSoap.getProperty(i) != null) {
                    _Response response = parseResponse((SoapObject) responsesSoap.getProperty(i));
                    responses.add(response);
                    // A positive eventRef overrides the parent received from the server, and the
                    // stored event with that extern reference supplies the event id. With eventRef
                    // 0 or less, the server parent is kept and no event id is set.
                    if (eventRef > 0) {
                        response.setParent(eventRef);
                        _Event parentEvent = SQLiteDatabaseHandler.getInstance(null).getEventByExternRef(eventRef);
                        if (parentEvent != null){
                            response.setEventId(parentEvent.getId());
                        }
                    }

                    // The test link is made only when testId is positive and a stored test
                    // matches; both the object and its local id are then set.
                    if (response.getTestExternRef() > 0){
                        _Test parentTest = SQLiteDatabaseHandler.getInstance(null).getTestByExternRef(response.getTestExternRef());
                        if (parentTest != null){
                            response.setTest(parentTest);
                            response.setTestId(parentTest.getId());
                        }
                    }
                    // Each response is saved right after linking, so the saved record can carry
                    // the resolved event and test ids. The picture downloads in parseResponse were
                    // requested before this linking.
                    SQLiteDatabaseHandler.getInstance(null).addResponse(response);
                }
            }
        }
        _ResponseList responseList = new _ResponseList();
        responseList.setResponses(responses);

        return responseList;
    }

    /**
     * Maps one phone position, including a full nested address with its shape. Here shape is an
     * integer property of the position itself, separate from the address geometry. altitude,
     * heading, radius and etat are integers, while the angles, speed and coordinates are doubles.
     */
    public static _PositionPhone parsePositionPhone(SoapObject soapObject) {
        _Address address = parseAddress((SoapObject) soapObject.getProperty("address"));
        int altitude = Integer.parseInt(soapObject.getProperty("altitude").toString());
        double angle1 = Double.parseDouble(soapObject.getProperty("angle1").toString());
        double angle2 = Double.parseDouble(soapObject.getProperty("angle2").toString());
        long date = Long.parseLong(soapObject.getProperty("date").toString());
        int etat = Integer.parseInt(soapObject.getProperty("etat").toString());
        int heading = Integer.parseInt(soapObject.getProperty("heading").toString());
        double latitude = Double.parseDouble(soapObject.getProperty("latitude").toString());
        double longitude = Double.parseDouble(soapObject.getProperty("longitude").toString());
        String phoneId = soapObject.getProperty("phoneId").toString();
        int radius = Integer.parseInt(soapObject.getProperty("radius").toString());
        int shape = Integer.parseInt(soapObject.getProperty("shape").toString());
        double speed = Double.parseDouble(soapObject.getProperty("speed").toString());
        boolean valid = Boolean.parseBoolean(soapObject.getProperty("valid").toString());

        _PositionPhone positionPhone = new _PositionPhone();
        positionPhone.setAddress(address);
        positionPhone.setAltitude(altitude);
        positionPhone.setAngle1(angle1);
        positionPhone.setAngle2(angle2);
        positionPhone.setDate(date);
        positionPhone.setEtat(etat);
        positionPhone.setHeading(heading);
        positionPhone.setLatitude(latitude);
        positionPhone.setLongitude(longitude);
        positionPhone.setPhoneId(phoneId);
        positionPhone.setRadius(radius);
        positionPhone.setShape(shape);
        positionPhone.setSpeed(speed);
        positionPhone.setValid(valid);
        return positionPhone;
    }

    /**
     * Maps one phone input sample. input1 and output1 through output4 are integers, inputV1 and
     * inputV2 are doubles, and phoneId is required text.
     */
    public static _InputPhone parseInputPhone(SoapObject soapObject) {
        int batLevel = Integer.parseInt(soapObject.getProperty("batLevel").toString());
        long date = Long.parseLong(soapObject.getProperty("date").toString());
        int devState = Integer.parseInt(soapObject.getProperty("devState").toString());
        int input1 = Integer.parseInt(soapObject.getProperty("input1").toString());
        int output1 = Integer.parseInt(soapObject.getProperty("output1").toString());
        int output2 = Integer.parseInt(soapObject.getProperty("output2").toString());
        int output3 = Integer.parseInt(soapObject.getProperty("output3").toString());
        int output4 = Integer.parseInt(soapObject.getProperty("output4").toString());
        double inputV1 = Double.parseDouble(soapObject.getProperty("inputV1").toString());
        double inputV2 = Double.parseDouble(soapObject.getProperty("inputV2").toString());
        String phoneId = soapObject.getProperty("phoneId").toString();

        _InputPhone inputPhone = new _InputPhone();
        inputPhone.setBatLevel(batLevel);
        inputPhone.setDate(date);
        inputPhone.setDevState(devState);
        inputPhone.setInput1(input1);
        inputPhone.setInputV1(inputV1);
        inputPhone.setInputV2(inputV2);
        inputPhone.setOutput1(output1);
        inputPhone.setOutput2(output2);
        inputPhone.setOutput3(output3);
        inputPhone.setOutput4(output4);
        inputPhone.setPhoneId(phoneId);

        return inputPhone;
    }

    /**
     * Maps a real-time localisation reply. Both lists sit under a required localizeReturn wrapper,
     * and the inputs and positions elements are required inside it. Their children are parsed in
     * order, and each list is assigned even when empty.
     */
    public static _RealTimePosition parseRealTimePosition(SoapObject soapObject) {
        ArrayList<_InputPhone> inputs = new ArrayList<_InputPhone>();
        SoapObject localizeReturnSoap = (SoapObject) soapObject.getProperty("localizeReturn");
        SoapObject inputsSoap = (SoapObject) localizeReturnSoap.getProperty("inputs");
        if (inputsSoap.getPropertyCount() > 0) {
            for (int i = 0; i < inputsSoap.getPropertyCount(); i++) {
                inputs.add(parseInputPhone((SoapObject) inputsSoap.getProperty(i)));
            }
        }

        ArrayList<_PositionPhone> positions = new ArrayList<_PositionPhone>();
        SoapObject positionsSoap = (SoapObject) localizeReturnSoap.getProperty("positions");
        if (positionsSoap.getPropertyCount() > 0) {
            for (int i = 0; i < positionsSoap.getPropertyCount(); i++) {
                positions.add(parsePositionPhone((SoapObject) positionsSoap.getProperty(i)));
            }
        }

        _RealTimePosition realTimePosition = new _RealTimePosition();
        realTimePosition.setInputs(inputs);
        realTimePosition.setPositions(positions);
        return realTimePosition;
    }
}
