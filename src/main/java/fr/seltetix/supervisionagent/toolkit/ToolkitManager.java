/*
 * Wraps every SOAP call the app makes to one remote web service, held as a single shared instance
 * that keeps the session key, the alias and user credentials and the connected alias and user.
 * Each public operation builds PropertyInfo parameters, most of them with sessionKey first, and
 * hands them to InvokeMethod. InvokeMethod wraps them in a SoapObject, sends the envelope through
 * MakeCall and, on a NotConnectedException fault, logs in again through connectAlias and
 * connectUser before retrying. Results are parsed with SoapParser, and many sync methods write
 * them into the SQLiteDatabaseHandler singleton, uploading or downloading attached pictures along
 * the way. A successful connectAlias or openSessionFavUser must come first, because every later
 * call sends the stored sessionKey.
 */
package fr.seltetix.supervisionagent.toolkit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import fr.seltetix.supervisionagent.ErrorConnectionActivity;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._AddUdpdateSynchroResponse;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._AddressList;
import fr.seltetix.supervisionagent.obj.toolkit._Alias;
import fr.seltetix.supervisionagent.obj.toolkit._Consigne;
import fr.seltetix.supervisionagent.obj.toolkit._ConsignePhone;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._EventList;
import fr.seltetix.supervisionagent.obj.toolkit._ITPType;
import fr.seltetix.supervisionagent.obj.toolkit._InputPhone;
import fr.seltetix.supervisionagent.obj.toolkit._Mission;
import fr.seltetix.supervisionagent.obj.toolkit._OptionAddress;
import fr.seltetix.supervisionagent.obj.toolkit._OptionAddressList;
import fr.seltetix.supervisionagent.obj.toolkit._OptionPhone;
import fr.seltetix.supervisionagent.obj.toolkit._OptionPhoneList;
import fr.seltetix.supervisionagent.obj.toolkit._Phone;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._PositionPhone;
import fr.seltetix.supervisionagent.obj.toolkit._Project;
import fr.seltetix.supervisionagent.obj.toolkit._RealTimePosition;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.obj.toolkit._ResponseList;
import fr.seltetix.supervisionagent.obj.toolkit._Technician;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.obj.toolkit._ValidationEvent;
import fr.seltetix.supervisionagent.online.InspResponse;
import fr.seltetix.supervisionagent.online.StringArraySerializer;
import fr.seltetix.supervisionagent.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.SupervisionAgentApp;
import fr.seltetix.supervisionagent.util.Utils;
import fr.seltetix.supervisionagent.util.serializers.IntegerArraySerializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One instance holds all session state: the credentials, the key and the parsed alias and user.
 * Every method reads and overwrites these fields, so a login or reconnect done by one call changes
 * the key that all later calls send.
 */
public class ToolkitManager {
		/**
		 * The application instance, obtained in the constructor. It is used to reach the SQLite
		 * handler and to start the error activity.
		 */
		private Context context;
		/**
		 * Alias credentials are kept after the first login so InvokeMethod can authenticate again
		 * on its own when the server reports an expired session. connectAlias() clears both fields
		 * when the server answers with a key that does not start with "ALIAS".
		 */
		private String loginAlias;
		private String passwdAlias;
		/**
		 * User credentials are reused by connectUser() during automatic reconnection.
		 * connectUser(login) always stores an empty password here.
		 */
		private String loginUser;
		private String passwdUser;
		/**
		 * Stays null until connectAlias succeeds. A value starting with "ALIAS" is the only form
		 * treated as a valid alias session. closeConnexion sets it back to null, and so does
		 * InvokeMethod just before it logs in again.
		 */
		private String sessionKey = null;
		/**
		 * Filled from the server after a successful alias login, and cleared by closeConnexion.
		 * openSessionFavUser reads its login and password, so it must not be null at that point.
		 */
		private _Alias alias = null;
		/**
		 * Set by connectUser and openSessionFavUser. getTypeEventFromTk compares each event type's
		 * user against this user's extern ref.
		 */
		private _User user = null;
		
		private Boolean hasAlreadyRang;
		
		/**
		 * Created on the first getInstance call. Every caller then shares the same session state.
		 */
		private static ToolkitManager instance;

		/**
		 * Namespace applied to every request SoapObject and to every PropertyInfo, and used as the
		 * prefix of the SOAP action.
		 */
		private static final String TARGET_NAMESPACE = "http://ns.example";
		/**
		 * The endpoint comes from the system property supervisionagent.toolkit.url, with a fixed
		 * fallback when the property is absent. It is read once when the class loads, so setting
		 * the property afterwards has no effect.
		 */
		private static final String MEFS_URL = System.getProperty("supervisionagent.toolkit.url", "https://soap.example/services/BGPSTK?wsdl");
		
		DateFormat dtDate = new SimpleDateFormat("EEE dd MMM yyyy  (HH'h'mm)");
		
		/**
		 * Private so that getInstance is the only way to obtain the manager.
		 */
		private ToolkitManager(){
			this.context=SupervisionAgentApp.getInstance();
			hasAlreadyRang=true;
		}

	

		public _Alias getAlias() {
			return this.alias;
		}
		/**
		 * Lazy creation with no locking. The first caller builds the instance and all later calls
		 * return that same object.
		 */
		public static ToolkitManager getInstance() {
			if (instance == null) {
				instance = new ToolkitManager();
			}
			return instance;
		}
		
		/**
		 * Returns the server's time value as a long, or -1 when anything fails. A null envelope
		 * from a transport error causes a NullPointerException, and a non-numeric answer makes
		 * parseLong throw; both are caught and give -1.
		 */
		public long getTime(){
			long res = -1;
			try {
				SoapSerializationEnvelope envelope = InvokeMethod("getTime", null);
				res = Long.parseLong((SoapPrimitive) envelope.getResponse()+"");
				return res;
			} catch (Exception e) {
				return res;
			}
			
		}
		/**
		 * Returns true unless the close call throws. When the transport fails, InvokeMethod
		 * returns null without throwing, so the local alias and key are still cleared and true is
		 * returned. Any later call needs connectAlias first.
		 */
		public boolean closeConnexion() {
			boolean res = true;
			try {
				System.out.println("Demande de deconnexion");
				InvokeMethod("close", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey) });
				System.out.println("DECONNEXION DU TK OK !!!");
				this.alias = null;
				sessionKey=null;
			} catch (Exception e) {
				e.printStackTrace();
				res = false;
			}

			return res;
		}
		
		/**
		 * Asks the server for the user of the current session. Unlike connectUser, the result is
		 * not stored in this.user. It returns null when the call or the parsing fails.
		 */
		public _User getUserFromTk(){
			_User user = null;

			try{
				System.out.println("GetUserFromTK");
				SoapObject response = (SoapObject) this.InvokeMethod("getUser", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey) }).getResponse();
				user = SoapParser.parseUser(response);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return user;
		}
		
		/**
		 * Fetches the alias bound to the current session key. It returns null on any failure, and
		 * connectAlias and openSession then store that null in this.alias.
		 */
		public _Alias getAliasFromTk(){
			_Alias alias = null;

			try{
				System.out.println("GetAliasFromTK");
				SoapObject response = (SoapObject) this.InvokeMethod("getAlias", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey) }).getResponse();
				alias = SoapParser.parseAlias(response);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return alias;
		}

		
		/**
		 * Downloads the full phone list on every call and scans it for an exact phoneId match. A
		 * null list, from a failed getPhones, and an empty list both give false.
		 */
		public boolean hasPhoneDevice(String phoneId){
			_Phone[] phones = getPhones();
			if (phones!=null && phones.length>0){
				for (int i=0 ; i<phones.length ; i++){
					if (phones[i].getPhoneId().equals(phoneId)){
						return true;
					}
				}
			}

			return false;
		}
		
		/**
		 * Uses the same lookup as hasPhoneDevice: it fetches all phones and compares each id with
		 * equals. Both methods return the same answer for the same phoneId.
		 */
		public boolean hasPhoneTech(String phoneId){
			_Phone[] phones = getPhones();
			if (phones!=null && phones.length>0){
				for (int i=0 ; i<phones.length ; i++){
					if (phones[i].getPhoneId().equals(phoneId)){
						return true;
					}
				}
			}

			return false;
		}


		
		/**
		 * Besides the phone type, the request reports the platform as "ANDROID", the SDK level as
		 * a string and the device model. Boolean.parseBoolean gives true only for the text "true",
		 * ignoring case. Any other answer, or any exception, which is logged, gives false.
		 */
		public boolean canAddPhoneAdvanced(String typePhone) {
			boolean res = false;
			try {
				System.out.println("canAddPhoneAdvanced");
				Object response = this.InvokeMethod("canAddPhoneAdvanced", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("typePhone", typePhone), setPropertyInfo("os", "ANDROID"), setPropertyInfo("version", Build.VERSION.SDK_INT+""), setPropertyInfo("model", Build.MODEL) }).getResponse();
				res = Boolean.parseBoolean(response + "");
			} catch (Exception e) {
				Log.e("canAddPhoneAdvanced","",e);
			}

			return res;
		}

		/**
		 * Stores the login together with an empty password. Automatic reconnection in InvokeMethod
		 * later calls connectUser() with these same stored values.
		 */
		public _User connectUser(String login) {
			loginUser = login;
			passwdUser = "";
			return connectUser();
		}
		/**
		 * Authenticates the stored user within the current alias session. On success it replaces
		 * this.user. On failure it returns null and leaves the previous this.user in place.
		 * InvokeMethod calls this right after a successful re-login so the new session is tied to
		 * a user again.
		 */
		public _User connectUser() {
	
			_User user = null;
			try {
				SoapObject response = (SoapObject) this.InvokeMethod("connectUser", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("login", loginUser), setPropertyInfo("password", passwdUser) }).getResponse();
				user = SoapParser.parseUser(response);
				this.user = user;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return user;
		}

		/**
		 * getResult takes the first value of the response, which is expected to be base64 text and
		 * is decoded with Base64.DEFAULT. A null envelope, a fault or bad base64 are all caught
		 * and give null, so callers must check for null before writing a file.
		 */
		public byte[] getJoinedFile(String file) {
			byte[] joinedFile = null;
			try {
				System.out.println("-> ToolkitManager.getJoinedFile() : file = "+file);
				Object res = this.InvokeMethod("getJoinedFile", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("name", file)}).getResult();
				String str = res.toString();
				joinedFile = Base64.decode(str, Base64.DEFAULT);
				System.out.println("joinedFile = "+joinedFile.length+" bytes");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return joinedFile;
		}
		
		/**
		 * Same download as getJoinedFile, but scoped to one response: its extern ref is sent as
		 * idResp. It returns null on any failure.
		 */
		public byte[] getResponseJoinedFile(_Response response, String file){
			byte joinedFile[] = null;

			try{
				Object res = this.InvokeMethod("getRespJoinedFile", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("idResp", response.getExternRef()), setPropertyInfo("name", file)}).getResult();
				String str = res.toString();
				joinedFile = Base64.decode(str, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return joinedFile;
		}
		
		/**
		 * Fetches an attachment of one event, identified by the event's extern ref as idEvent, and
		 * decodes it from base64. It returns null on failure.
		 */
		public byte[] getEventJoinedFile(_Event event, String file){
			byte joinedFile[] = null;

			try{
				Object res = this.InvokeMethod("getEventJoinedFile", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("idEvent", event.getExternRef()), setPropertyInfo("name",file)}).getResult();
				String str = res.toString();
				joinedFile = Base64.decode(str, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return joinedFile;
		}
		
		/**
		 * Fetches an attachment of one consigne, identified by its extern ref as idCons, and
		 * decodes it from base64. It returns null on failure.
		 */
		public byte[] getConsigneJoinedFile(_Consigne consigne, String file) {
			byte joinedFile[] = null;
			
			try {
				Object res = this.InvokeMethod("getConsigneJoinedFile", new PropertyInfo[] {  setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("idCons", consigne.getExternRef()), setPropertyInfo("name",file)}).getResult();
				String str = res.toString();
				joinedFile = Base64.decode(str, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return joinedFile;
		}
		

		/**
		 * Uploads each picture that is not yet marked as uploaded and sorts the resulting file
		 * names into favorites and non-favorites. The result is an array of two lists:
		 * non-favorites at index 0 and favorites at index 1. It returns null as soon as one upload
		 * fails, with nothing marked as uploaded. Pictures with a null name are skipped and appear
		 * in neither list.
		 */
		public StringArraySerializer[] sendPictures(List<_Picture> yb_pictures, Context context, String type) {
			
			StringArraySerializer favorites = new StringArraySerializer("item");
			StringArraySerializer nonFavorites = new StringArraySerializer("item");

			// Pattern with 14 digits and no separators, used twice in each generated name: once
			// for the picture's creation time and once for the upload time.
			DateFormat dtDateForName = new SimpleDateFormat("ddMMyyyyHHmmss");

			for (int i = 0; i<yb_pictures.size() ; i++) {
				_Picture yb_picture = yb_pictures.get(i);
				System.out.println("["+(i+1)+"/"+yb_pictures.size()+"] name = "+yb_picture.getName()+" -> externRef = "+yb_picture.getExternRef()+" (path = "+yb_picture.getPath()+")");
				String name = yb_picture.getName();
				// A null name makes the picture vanish from both result lists without failing the
				// batch.
				if(name==null){
					continue;
				}
				boolean sent = true;
				// externRef -20 marks a picture already uploaded
				if (yb_picture.getExternRef()!=-20){
					name = yb_picture.getName();
					// The extension is the last dot-separated part. For "photo.v2.jpg" it is
					// "jpg". A name with no dot yields the whole name. With type "E" and
					// orientation 0 the new name becomes "E_0_" + 14 digits + "_" + 14 digits +
					// ".jpg".
					String[] tab = name.split("[.]");
					String ex = tab[tab.length-1];
					name = type + '_' + yb_picture.getOrientation() + '_' + dtDateForName.format(yb_picture.getCreatedate()) + '_' + dtDateForName.format(new Date()) + '.' + ex;
					System.out.println("["+(i+1)+"/"+yb_pictures.size()+"] addPictures : name = "+name);
					// Only sendPicture's success code 2 counts as sent. Every negative code fails
					// the whole batch.
					int res = sendPicture(yb_picture, name, context);
					if (res==2){
						sent = true;
					}else{
						sent = false;
					}
					// The generated name is written back even when the upload failed. A retry
					// later builds yet another name, because the upload time is part of it.
					yb_picture.setName(name);
				}
				
				if (sent){
					if (yb_picture.isFavorite()){
						System.out.println("picture : "+name+" ==> FAVORITE");
						favorites.add(name);
					}else{
						System.out.println("picture : "+name+" ==> NON FAVORITE");
						nonFavorites.add(name);
					}
				}else{
					// Returning here leaves pictures uploaded earlier in this batch renamed but
					// not marked with -20. A later call therefore uploads them again.
					return null;
				}
			}

			// Marking happens only after every upload succeeded, so a partial failure never leaves
			// a picture marked as uploaded.
			for (_Picture picture : yb_pictures){
				if (picture.getExternRef()!=-20){
					picture.setExternRef(-20);
				}
			}
			
			// Callers index this array by position: index 0 for non-favorites, index 1 for
			// favorites.
			return new StringArraySerializer[]{nonFavorites, favorites};
		}
		/**
		 * Codes returned: 2 when the server answers with a positive number; -2 when the image
		 * cannot be decoded or the answer is zero or less; -3 when the transport gave no envelope;
		 * -4 or -5 for file and I/O errors. A non-numeric answer makes parseInt throw a
		 * NumberFormatException, which is not caught here.
		 */
		public int sendPicture(_Picture picture, String name, Context context) {
						
			int respWS = -1;
			
			try {
				System.out.println("-> Demande d'envoi de la picture : "+picture.getId()+" - "+picture.getName()+" - "+picture.getPath()+" - "+picture.isFavorite());
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				PropertyInfo pName = setPropertyInfo("name", name);
				PropertyInfo pMime = setPropertyInfo("mime", "image/jpeg");
				
				// Yields a downsampled JPEG at low quality, not the original file bytes, or null
				// when decoding fails or memory runs out.
				byte[] o = getByteArray(picture.getPath());
				if(o==null){
					return -2;
				}
				
				// Base64.DEFAULT breaks the text into lines. The encoded content travels as the
				// "filecontent" string parameter.
				String ystr2 = Base64.encodeToString(o, Base64.DEFAULT);
				PropertyInfo pFileContent = setPropertyInfo("filecontent", ystr2);
				
				SoapSerializationEnvelope envelope = InvokeMethod("addJoinedFile", new PropertyInfo[] { pSessionKey, pName, pMime, pFileContent});
				System.out.println("-> Envoi de la photo : "+envelope);
								
				if (envelope!=null){
					Object res = envelope.getResponse();
					respWS = Integer.parseInt(res + "");
					System.out.println("ToolkitManager.sendPicture() result = "+respWS);
					System.out.println("favorite = "+picture.isFavorite());
				}else{
					System.out.println("ToolkitManager.sendPicture() envelope null");
					return -3;
				}
				
				// The database update runs before the server's answer is checked, so it happens
				// even when the method then returns -2.
				SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(context);
				db.checkIfPictureHasAlreadySentAndUpdate(picture);				
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return -4;
			} catch (IOException e) {
				e.printStackTrace();
				return -5;
			}

			if (respWS>0){
				return 2;
			}else{
				return -2;
			}
		}
		
		/**
		 * Wraps the name in a new picture object and goes through the four-argument overload with
		 * no consigne, event or response, so the generic getJoinedFile endpoint is used. The saved
		 * path is set on that local object only, so the caller cannot read it.
		 */
		public void downloadPicture(String name){
			_Picture picture = new _Picture();
			picture.setName(name);
			downloadPicture(picture, null, null, null);
		}
		
		/**
		 * Always saves into the public Pictures directory, whatever the extension. Unlike the
		 * four-argument overload, it sets only the path and reads no EXIF size.
		 */
		public void downloadPicture(_Picture picture){
			byte[] _bytes = getJoinedFile(picture.getName());
			System.out.println("ToolkitManager.downloadPicture() name = "+picture.getName()+" - article :"+picture.getArticle()+" - test :"+picture.getTest()+" - itpName"+picture.getItpname()+" - response date : "+picture.getResponseDate());
			

			if (_bytes!=null){
				try {
					// resolveInside throws for names that lead outside the directory, such as
					// "../x.jpg". The IOException is caught below, so nothing is written and the
					// path stays unset.
					String path = resolveInside(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), picture.getName()).getPath();
					
					System.out.println("Enregistrement de la photo a l'emplacement :"+path);
					File file = new File(path);
					// The finally block closes the stream even when the write fails, and setPath
					// is then skipped because the exception leaves the try.
					FileOutputStream fos = new FileOutputStream(file);
					try {
						fos.write(_bytes);
					} finally {
						fos.close();
					}

					picture.setPath(path);
				
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		/**
		 * Chooses the download endpoint from the first non-null owner, checked in the order
		 * consigne, event, response. With none given it uses the generic endpoint. If the download
		 * fails, nothing is written and the picture keeps its previous path.
		 */
		public void downloadPicture(_Picture picture, _Consigne consigne, _Event event, _Response response){
			byte[] _bytes = null;
			if(consigne!=null){
				_bytes = getConsigneJoinedFile(consigne,picture.getName());
			} else if (event!=null){
				_bytes = getEventJoinedFile(event, picture.getName());
			} else if (response!=null){
				_bytes = getResponseJoinedFile(response, picture.getName());
			} else {
				_bytes = getJoinedFile(picture.getName());
			}
			System.out.println("ToolkitManager.downloadPicture() name = "+picture.getName()+" - article :"+picture.getArticle()+" - test :"+picture.getTest()+" - itpName"+picture.getItpname()+" - response date : "+picture.getResponseDate()+" -response "+picture.getResponsePix());
			

			if (_bytes!=null){
				try {
					// The extension test is case-sensitive and exact. "a.JPG" or "a.gif" therefore
					// goes to the notifications directory, while "a.jpeg" goes to Pictures.
					String[] tabName = picture.getName().split("[.]");
					String ex = tabName[tabName.length-1];
					String path="";
					// images go to the pictures folder, other attachments to the notifications folder
					if(ex.equals("jpg") || ex.equals("jpeg") || ex.equals("png")){
						path = resolveInside(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), picture.getName()).getPath();
					}else{
						path = resolveInside(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS), picture.getName()).getPath();
					}
					System.out.println("Enregistrement de la photo a l'emplacement :"+path);
					File file = new File(path);
					FileOutputStream fos = new FileOutputStream(file);
					try {
						fos.write(_bytes);
					} finally {
						fos.close();
					}

					picture.setPath(path);
					// Width and length are read from the EXIF data of the file just written, so
					// they reflect the downloaded bytes.
					picture.setWitdh(Photo_Recup_Bitmap.getExifWidth(file.getAbsolutePath()));
					picture.setLength(Photo_Recup_Bitmap.getExifLength(file.getAbsolutePath()));
				
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		
		/**
		 * The level argument is not used. This does not log in: it returns true only if an "ALIAS"
		 * session key is already held, and in that case it refreshes the alias from the server.
		 */
		public boolean openSession(String level) {
			boolean res = false;
			
			if(sessionKey!=null && sessionKey.startsWith("ALIAS")){
				alias = getAliasFromTk();		
				res=true;
			}
			
			return res;
		}
		
		/**
		 * Logs in again with the credentials of the cached alias, so getAlias() must be non-null
		 * here. It then binds the favourite user. If no user comes back, closeConnexion drops the
		 * session and false is returned. The boolean returned by connectAlias is ignored; the key
		 * prefix check covers it.
		 */
		public boolean openSessionFavUser() {
			boolean res = false;
			
			connectAlias(getInstance().getAlias().getLogin(), getInstance().getAlias().getPassword());
			if(sessionKey!=null && sessionKey.startsWith("ALIAS")){
				alias = getAliasFromTk();
				user = connectFavUser();
				if (user==null){
					closeConnexion();
				}else{
					res=true;
				}
			}
			
			return res;
		}
		
		/**
		 * Lets the server pick the user for the session. The result is not stored here;
		 * openSessionFavUser assigns it to this.user. It returns null on failure.
		 */
		public _User connectFavUser(){
			_User favUser = null;
			try {
					SoapObject response = (SoapObject) this.InvokeMethod("connectFavUser", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey)}).getResponse();
					favUser = SoapParser.parseUser(response);
				} catch (Exception e) {
				e.printStackTrace();
			}
			return favUser;
		}
		

		/**
		 * Reads the integer from the sendSmsReturn property of the body instead of calling
		 * getResponse. A null envelope, a fault body or a non-numeric value all end in the catch
		 * block and give -1.
		 */
		public int sendSms(String dest, String message) {
			System.out.println("-------------------------------------------");
			System.out.println("[sendSms] Destinataire : "+dest+", message : "+message);
			int respWS = 1;
			
			try {
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);

				PropertyInfo pDest = new PropertyInfo();
				pDest.setName("dest");
				pDest.setValue(dest);
			
				PropertyInfo pMessage = new PropertyInfo();
				pMessage.setName("message");
				pMessage.setValue(message);
				
				// bodyIn is cast to SoapObject. When the body holds a fault, the cast throws, and
				// the catch block turns that into -1.
				SoapObject response = (SoapObject) this.InvokeMethod("sendSms", new PropertyInfo[] { pSessionKey, pDest, pMessage}).bodyIn;
				System.out.println("response : "+response);
				respWS = Integer.parseInt(""+response.getProperty("sendSmsReturn"));
				System.out.println("resp : "+respWS);
				
			} catch (Exception e) {
				e.printStackTrace();
				respWS = -1;
			}

			return respWS;
		}
		
		
		/**
		 * The recipient is fixed in the code; only the message and the "object" text come from the
		 * caller. The result is the integer in sendEmailReturn, or -1 when any step throws.
		 */
		public int sendEmail(String message, String object) {
			System.out.println("-------------------------------------------");
			System.out.println("[sendEmail] Destinataire : contact@mail.example, message : "+message);
			int respWS = 1;
			
			try {
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				PropertyInfo pDest = new PropertyInfo();
				pDest.setName("dest");
				pDest.setValue("contact@mail.example");
				System.out.println("[sendEmail]  : dest "+pDest);
				PropertyInfo pMessage = new PropertyInfo();
				pMessage.setName("message");
				pMessage.setValue(message);
				System.out.println("[sendEmail]  : message "+message);
				PropertyInfo pObject = new PropertyInfo();
				pObject.setName("object");
				pObject.setValue(object);
				System.out.println("[sendEmail]  : objet "+object);
				SoapObject response = (SoapObject) this.InvokeMethod("sendEmail", new PropertyInfo[] { pSessionKey, pDest, pMessage, pObject}).bodyIn;
				System.out.println("[sendEmail]  : response "+response);
				respWS = Integer.parseInt(""+response.getProperty("sendEmailReturn"));
				System.out.println("[sendEmail]  : resp "+respWS);
			} catch (Exception e) {
				e.printStackTrace();
				respWS = -1;
			}
			return respWS;
		}
		
		
		/**
		 * Same request as sendEmail, but with the recipient supplied by the caller in dest. The
		 * result is the integer in sendEmailReturn, or -1 on failure.
		 */
		public int sendEmailWithSettingsDestinataires(String message, String object, String dest) {
			System.out.println("-------------------------------------------");
			int respWS = 1;
			
			try {
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);

				PropertyInfo pDest = new PropertyInfo();
				pDest.setName("dest");
				pDest.setValue(dest);
			
				PropertyInfo pMessage = new PropertyInfo();
				pMessage.setName("message");
				pMessage.setValue(message);
				
				PropertyInfo pObject = new PropertyInfo();
				pObject.setName("object");
				pObject.setValue(object);
				SoapObject response = (SoapObject) this.InvokeMethod("sendEmail", new PropertyInfo[] { pSessionKey, pDest, pMessage,pObject}).bodyIn;
				System.out.println("response : "+response);
				respWS = Integer.parseInt(""+response.getProperty("sendEmailReturn"));
				System.out.println("resp : "+respWS);
				
			} catch (Exception e) {
				e.printStackTrace();
				respWS = -1;
			}

			return respWS;
		}
		
		/**
		 * Saves the credentials before the login so that InvokeMethod can repeat the login later
		 * without asking the caller again.
		 */
		public boolean connectAlias(String login, String passwd) { 
			
			loginAlias = login;
			passwdAlias = passwd;
			return connectAlias();
		}
		/**
		 * Sends the stored alias credentials, with the app version in the "ip" field and language
		 * fr_FR. A key starting with "ALIAS" is stored and the alias refreshed, giving true. Any
		 * other key is still stored, but the credentials are cleared, so the next automatic
		 * reconnect fails at once. Null credentials, a null response or any exception give false.
		 */
		private boolean connectAlias() {
			
			try {
				if(loginAlias!=null && passwdAlias!=null){
					SoapPrimitive response = (SoapPrimitive) this.InvokeMethod("autentificate", new PropertyInfo[] { setPropertyInfo("login", loginAlias), setPropertyInfo("password", passwdAlias), setPropertyInfo("ip", Utils.getAppVersion()), setPropertyInfo("language", "fr_FR") }).getResponse();
					if (response != null) {
						this.sessionKey = response+"";
						if(sessionKey!=null && sessionKey.startsWith("ALIAS")){
							this.alias = this.getAliasFromTk();		
							return true;
						} else {
							this.loginAlias = null;
							this.passwdAlias  = null;
							return false;
						}
						
					}
				}else{
					return false;
				}

			} catch (Exception e) {
				System.out.println("Echec de la connexion");
				e.printStackTrace();
				return false;
			}
			
			return false;
		}
		
		public String getLoginAlias(){
			return loginAlias;
		}

		/**
		 * Declares every value as String, whatever its Java type. Callers that need typed Integer,
		 * Long or Boolean values use the three-argument overload instead.
		 */
		public PropertyInfo setPropertyInfo(String key, Object value){
			return setPropertyInfo(key, value, String.class);
		}
		/**
		 * Each property carries TARGET_NAMESPACE so that the server can match the parameters to
		 * its operation.
		 */
		private PropertyInfo setPropertyInfo(String key, Object value, Object type){
			PropertyInfo prop = new PropertyInfo();
			prop.setName(key);
			prop.setValue(value);
			prop.setType(type);
			prop.setNamespace(TARGET_NAMESPACE);
			
			return prop;
		}
		/**
		 * Opens a new transport for each call. The SOAP action is the namespace followed directly
		 * by the method name. The same envelope object is returned with the server's body filled
		 * in, or null on I/O or XML parse errors; other runtime exceptions propagate.
		 */
		public SoapSerializationEnvelope MakeCall(SoapSerializationEnvelope envelope, String methodName){
			System.out.println("MakeCall : Context : "+context);

			SoapSerializationEnvelope res = envelope;
			try{
				AndroidHttpTransport ht = new AndroidHttpTransport(MEFS_URL);
				ht.call((TARGET_NAMESPACE + "" + methodName), res);
			} catch (IOException e) {
				System.out.println("Erreur 1 (IOException)");
				res = null;
			} catch (XmlPullParserException e) {
				System.out.println("Erreur 2 (XmlPullParserException)");
				res = null;
			}
			
			return res;
		}
		
		/**
		 * Starts the error screen from the application context rather than from an activity.
		 */
		public void goToErrorConnexionActivity(){
				Intent i = new Intent(context.getApplicationContext(), ErrorConnectionActivity.class);
				context.getApplicationContext().startActivity(i);
			
		}
		
		/**
		 * Builds a SOAP 1.1 envelope. implicitTypes leaves type attributes out of the request, and
		 * dotNet switches ksoap2 to its .NET-style encoding. MarshalFloat is registered so that
		 * float and double parameters, such as coordinates, can be serialized.
		 */
		public SoapSerializationEnvelope GetEnvelope(SoapObject object){
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(object);
			envelope.implicitTypes=true;
			envelope.dotNet = true;
			new MarshalFloat().register(envelope);

			return envelope;
		}
		
		public SoapObject GetSoapObject(String methodName){
			return new SoapObject(TARGET_NAMESPACE, methodName);
		}
		
		/**
		 * Returns null only when the transport fails. Otherwise it returns the envelope even if it
		 * holds a fault, so the caller's own getResponse throws that fault again. On a
		 * NotConnectedException it clears the key, calls connectAlias and then connectUser, puts
		 * the new key into params[0] and calls itself again with the same method.
		 */
		public SoapSerializationEnvelope InvokeMethod(String methodName, PropertyInfo[] params) {
			SoapObject request = GetSoapObject(methodName);
			
			if (params!=null){
				for (PropertyInfo param : params) {
					request.addProperty(param);
				}
			}

			SoapSerializationEnvelope envelope = MakeCall(GetEnvelope(request), methodName);
			if (envelope == null){
				return null;
			}
			try{
				// The result is discarded. The call is made only because getResponse throws
				// SoapFault when the body is a fault.
				envelope.getResponse();
			}catch(SoapFault ex){
				// Only the text before the first ':' is tested. For a fault string
				// "x.NotConnectedException: expired", ss2[0] is "x.NotConnectedException", which
				// matches.
				String[] ss2 = ex.faultstring.split(":");
				// session expired: reconnect, refresh the session key parameter and retry
				if (ss2[0].contains("NotConnectedException")){
					this.sessionKey = null;
					if (!connectAlias()){
						// When the login fails, the caller gets the original faulted envelope, and
						// its own getResponse will throw.
						return envelope;
					}
					connectUser();
					PropertyInfo pSessionkey = setPropertyInfo("sessionKey", this.sessionKey);
					// The caller's array is changed in place. Only parameter 0 is refreshed, and
					// only when it is named sessionKey, so a request with the key in any other
					// position is retried with the old key.
					if (params != null && params.length>0 && params[0].getName().equals("sessionKey")){
						params[0] = pSessionkey;
					}
					return InvokeMethod(methodName, params);
				}
			}
			return envelope;
		}

		
		/**
		 * Decodes twice. The first pass, with inJustDecodeBounds, reads only the dimensions so
		 * Utils can pick a sample size for a 300 by 300 target. The second pass decodes the
		 * reduced bitmap, which is then compressed as JPEG at quality 30. It returns null on any
		 * exception or on OutOfMemoryError.
		 */
		private byte[] getByteArray(String pathSnapshot) throws IOException, OutOfMemoryError {
			BitmapFactory.Options options = null;
			try {
				System.out.println("TkMan.getByteArray() : filePath = "+pathSnapshot);
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(pathSnapshot, options);
				options.inSampleSize = Utils.calculateInSampleSize(options, 300, 300);
				options.inJustDecodeBounds = false;
				Bitmap immo = BitmapFactory.decodeFile(pathSnapshot, options);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				immo.compress(Bitmap.CompressFormat.JPEG, 30, baos);
				if (immo != null) {
					immo.recycle();
				}
				return baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} catch (OutOfMemoryError e){
				return null;
			}
		}
		/**
		 * Compares canonical paths, so "..", "." and links are resolved first. Requiring the
		 * separator after the base path rejects a sibling such as ".../Pictures2/a.jpg" even
		 * though its text starts with ".../Pictures". For a base of Pictures and the name
		 * "../Download/a.jpg", the canonical path falls outside the base and an IOException is
		 * thrown.
		 */
		private static File resolveInside(File baseDir, String name) throws IOException {
			File file = new File(baseDir, name);
			String basePath = baseDir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			if (!filePath.startsWith(basePath + File.separator)) {
				throw new IOException("Invalid file name: " + name);
			}
			return file;
		}
		public void setAlias(_Alias alias){
			this.alias=alias;
		}
		public _User getUser(){
			return this.user;
		}
		
		/**
		 * Every property of the body is parsed as an option list, and each one replaces res, so
		 * only the last list is returned. An empty body gives an empty list. Any exception gives
		 * null, and callers that iterate the result then fail inside their own catch blocks.
		 */
		public ArrayList<_OptionAddress> getOptionsAddress(int idOptionsAddress){
			ArrayList<_OptionAddress> res=new ArrayList<_OptionAddress>();
			try {
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				// The numeric id is sent as a String-typed property through the two-argument
				// overload.
				PropertyInfo pIdAddress = setPropertyInfo("address", idOptionsAddress);
				
				SoapSerializationEnvelope envelope = InvokeMethod("getOptionsAddress", new PropertyInfo[] { pSessionKey, pIdAddress });
				System.out.println("----------------------------------------------------------------");
				System.out.println("-------------------------------------------");
				System.out.println("[ToolKitManager] getOptionsAddress");
				SoapObject response = (SoapObject) envelope.bodyIn;
				System.out.println("response = "+response);
				System.out.println("ToolkitManager.getOptionsAddress() : response.getPropertyCount() = "+response.getPropertyCount());
				for (int i=0 ; i<response.getPropertyCount() ; i++){
					_OptionAddressList parseOptionAddressList = SoapParser.parseOptionAddressList((SoapObject) response.getProperty(i));
					res=parseOptionAddressList.getOptions();
					System.out.println("_OptionAddressList : "+parseOptionAddressList.toString());	
					System.out.println("Options : "+parseOptionAddressList.getOptions());
					System.out.println("nbOptions :"+res.size());
					System.out.println("Options :"+res.toString());
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("CATCH");
				res=null;
			}
			return res;
			
		}
		
		/**
		 * onlyLocalizable is sent as a typed Boolean false, which asks for all phones. The array
		 * is sized from the property count before parsing. If a parse fails part way, the array
		 * already assigned is returned with its later slots null; if the call itself fails, null
		 * is returned.
		 */
		public _Phone[] getPhones() {
			_Phone[] res = null;

			try{								
				SoapObject response = (SoapObject) this.InvokeMethod("getPhones", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("onlyLocalizable", false, Boolean.class) }).bodyIn;
				res = new _Phone[response.getPropertyCount()];
				for (int i=0 ; i<response.getPropertyCount() ; i++){
					res[i] = SoapParser.parsePhone((SoapObject) response.getProperty(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			return res;
		}
		
		/**
		 * Returns 0 whatever the server answers, and a transport or fault result is not reported
		 * to the caller.
		 */
		public int subscribeAllConsigne(String phoneId){
			int res = 0;
			
			InvokeMethod("subscribeAllConsigne", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("phoneId", phoneId) });
			
			return res;
		}
		
		/**
		 * begin and last are sent as typed Long zeros. Each mission gets its server id as extern
		 * ref before it is stored, and its events are then fetched. An exception from
		 * getEventFromTk makes the whole result -1, although missions stored before that point
		 * stay in the database.
		 */
		public int getMissionFromTk(String phoneId){
			int nbMissions = 0;
		
			try {
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				PropertyInfo pPhoneId  = setPropertyInfo("phoneId", phoneId);
				PropertyInfo pBegin  = setPropertyInfo("begin",0L,Long.class);
				PropertyInfo pLast  = setPropertyInfo("last",0L,Long.class);
				
				SoapObject response = (SoapObject) this.InvokeMethod("selectMissions", new PropertyInfo[] { pSessionKey, pPhoneId, pBegin, pLast }).bodyIn;
				for (int i=0 ; i<response.getPropertyCount() ; i++){
					_Mission _mission = SoapParser.parseMission((SoapObject) response.getProperty(i));
					_mission.setExternRef(_mission.getId());
					SQLiteDatabaseHandler.getInstance(context).addMission(_mission);
					getEventFromTk(_mission);
					nbMissions++;
				}
			
			}catch (Exception e) {
				e.printStackTrace();
				nbMissions=-1;			
			}
			return nbMissions;
			
		}
		/**
		 * Declared to throw, so any failure, including a null envelope, propagates to the caller.
		 * Each event is linked to the mission's local id and extern ref, gets the mission's
		 * article id as text and is marked valid before it is stored. Events with a positive
		 * extern ref and a type in [200, 300) also have their responses fetched: type 250 triggers
		 * the fetch, type 300 does not.
		 */
		public int getEventFromTk(_Mission mission) throws Exception{
			int nbEvents = 0;
		
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				PropertyInfo pIdMission  = setPropertyInfo("missionId", mission.getExternRef());
				SoapObject response = (SoapObject) this.InvokeMethod("getEventsFromMission", new PropertyInfo[] { pSessionKey, pIdMission }).bodyIn;
				for (int i=0 ; i<response.getPropertyCount() ; i++){
					_Event _event = SoapParser.parseEvent((SoapObject) response.getProperty(i));
					_event.setMissionExternRef(mission.getExternRef());
					_event.setMissionId(mission.getId());
					_event.setArticle(""+mission.getArticleId());
					_event.setIsValid(1);
					SQLiteDatabaseHandler.getInstance(context).addEvent(_event);
					if (_event!= null && _event.getExternRef()>0 && _event.getType()>=200 && _event.getType()<300 ){
						// The returned list is discarded here. Only what getResponsesByEvent does
						// itself with the parsed responses takes effect.
						getResponsesByEvent(context,_event.getExternRef());
					}
					nbEvents++;
										
				}
			return nbEvents;
			
		}
		
		public String getSessionKey(){
			return this.sessionKey;
		}
		/**
		 * Asks for every POI list with an empty selection and zero first and size, both sent as
		 * typed Integers. The count grows once per outer list, not once per address: two lists of
		 * five addresses each return 2. Each address costs one more getOptionsAddress call, which
		 * copies the "tag" and "ean" options onto it before the upsert; other option keys are
		 * ignored.
		 */
		public int tkAddressList() {
			int nbAdresse = 0;
			try {
				
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				PropertyInfo pselection = setPropertyInfo("selection", "");
				PropertyInfo pFirst = setPropertyInfo("first", 0, Integer.class);
				PropertyInfo pSize = setPropertyInfo("size", 0, Integer.class);
				
				SoapObject response = (SoapObject) this.InvokeMethod("getPOIs", new PropertyInfo[] { pSessionKey, pselection, pFirst, pSize}).bodyIn;
				for (int i = 0; i < response.getPropertyCount(); i++) {
					_AddressList AD = SoapParser.parseAddressList((SoapObject) response.getProperty(i));
					System.out.println("ADL : "+AD);
					System.out.println("ADL : "+AD.toString());
					ArrayList<_Address> addressVector2 = AD.getAddressVector();
					System.out.println("ADDRESSVECTOR : "+addressVector2.size());
					
					System.out.println("ADdressLIST : "+AD.toString());
						System.out.println();
						System.out.println("ADDRESSVECTORSIZE : "+addressVector2.size());
						for (int j = 0; j < addressVector2.size(); j++) {
							_Address address = addressVector2.get(j);
								ArrayList<_OptionAddress> opts = this.getOptionsAddress(address.getExternRef());
								// If getOptionsAddress returned null, calling size() throws, the
								// catch block sets -1, and addresses already saved remain in the
								// database.
								for (int k = 0; k < opts.size(); k++) {
									_OptionAddress _opt = opts.get(k);
									System.out.println("\t"+_opt.getKey()+" -> "+_opt.getValue());
									if (_opt.getKey().equals("tag")) {
										System.out.println("OPTION TAG");
										address.setTag(_opt.getValue());
									} else if (_opt.getKey().equals("ean")) {
										System.out.println("OPTION EAN");										
										address.setEan(_opt.getValue());
									}
								}
								SQLiteDatabaseHandler.getInstance(context).addOrUpdateAddress(address.getExternRef(), address);	
						}
						nbAdresse ++;
				}
			} catch (Exception e) {
				e.printStackTrace();
				nbAdresse = -1;
			}
			return nbAdresse;
		}
		
		/**
		 * levelDetail 3 is sent inside the nested InspProjectRequest. A fault body is logged and
		 * turned into a RuntimeException, and a null envelope throws a NullPointerException; both
		 * end in the catch block with -1. Projects are upserted by extern ref, and each one adds
		 * one to the count.
		 */
		public int tkProjects() {
			int nbProjects = 0;
			try {
				SoapObject request = new SoapObject(TARGET_NAMESPACE, "InspProjectRequest");
				request.addProperty("levelDetail", 3);
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				
				PropertyInfo pRequest = new PropertyInfo();
				pRequest.setName("request");
				pRequest.setValue(request);
				
				SoapSerializationEnvelope envelope = InvokeMethod("getProjectList", new PropertyInfo[] { pSessionKey, pRequest });
				SoapObject response = null;
				if (envelope.bodyIn instanceof SoapObject) {
					response = (SoapObject) envelope.bodyIn;
				} else if (envelope.bodyIn instanceof SoapFault) {
					SoapFault fault = (SoapFault) envelope.bodyIn;
					Log.i("FAULTTK", "", fault);
					throw new RuntimeException(fault.toString());
				}
				for (int i = 0; i < response.getPropertyCount(); i++) {
					_Project project = SoapParser.parseProject((SoapObject) response.getProperty(i));
					System.out.println("INSERTION DES PROJETS EN BDD");
					SQLiteDatabaseHandler.getInstance(context).addOrUpdateProject(project.getExternRef(),project);
					nbProjects++;
				}
			} catch (Exception e) {
				e.printStackTrace();
				nbProjects = -1;
			}
			return nbProjects;

		}
		
		/**
		 * Asks the synchonize operation for data type 32 and reads synchonizeReturn, then
		 * addresses. The result is the count from addOrUpdateAddresses, or 0 when the addresses
		 * object is null, or -1 when any step throws.
		 */
		public int synchronizeAddresses(){
			int nbTotalAdresses = 0;
			
			SoapObject Ysr = new SoapObject(TARGET_NAMESPACE, "SynchronizeRequest");
			Ysr.addProperty("dataType", 32);
			try {
				SoapSerializationEnvelope request = InvokeMethod("synchonize", new PropertyInfo[] { setPropertyInfo("sessionKey", getSessionKey()), setPropertyInfo("request", Ysr)});
				SoapObject res = (SoapObject) request.bodyIn;
				SoapObject _return = (SoapObject) res.getProperty("synchonizeReturn");
				SoapObject _Addresses = (SoapObject) _return.getProperty("addresses");
				if (_Addresses!=null){
					nbTotalAdresses = addOrUpdateAddresses(_Addresses);
				}
			} catch (Exception e) {
				e.printStackTrace();
				nbTotalAdresses = -1;
			}
			
			return nbTotalAdresses;
		}
		
		/**
		 * Unlike tkProjects, the request carries no levelDetail, and each project goes through
		 * insertCompleteProject instead of an upsert by extern ref. It returns the number of
		 * projects handled, or -1 on failure.
		 */
		public int synchronizeProjects(){
			int nbProjects = 0;
			
			try {
				SoapObject request = new SoapObject(TARGET_NAMESPACE, "InspProjectRequest");
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				
				PropertyInfo pRequest = new PropertyInfo();
				pRequest.setName("request");
				pRequest.setValue(request);
				
				SoapSerializationEnvelope envelope = InvokeMethod("getProjectList", new PropertyInfo[] { pSessionKey, pRequest });
				SoapObject response = (SoapObject) envelope.bodyIn;
				for (int i = 0; i < response.getPropertyCount(); i++) {
					_Project project = SoapParser.parseProject((SoapObject) response.getProperty(i));
					SQLiteDatabaseHandler.getInstance(context).insertCompleteProject(project);
					nbProjects++;
				}
			} catch (Exception e) {
				e.printStackTrace();
				nbProjects = -1;
			}
			
			return nbProjects;
		}
		
		/**
		 * Reads every ITP type from the body, upserts each one by extern ref and returns how many
		 * were handled, or -1 on any failure.
		 */
		public int synchronizeItpTypes(){
			int countItpTypes=0;
			try{
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				
				SoapSerializationEnvelope envelope = InvokeMethod("getTestsPlanType", new PropertyInfo[] { pSessionKey });
				SoapObject response = (SoapObject) envelope.bodyIn;
				for (int i = 0; i < response.getPropertyCount(); i++) {
					_ITPType itpType = SoapParser.parseItpType((SoapObject) response.getProperty(i));
					System.out.println("INSERTION DES TYPES ITP EN BDD");
					SQLiteDatabaseHandler.getInstance(context).addOrUpdateITPType(itpType.getExternRef(),itpType);
					countItpTypes++;
				}
			}catch(Exception e){
				e.printStackTrace();
				countItpTypes = -1;
			}
			return countItpTypes;
		}
		
		/**
		 * Counts every type returned but stores only those whose user equals the connected user's
		 * extern ref: with 5 types of which 2 match, it stores 2 and returns 5. When this.user is
		 * null and at least one type comes back, the comparison throws and the result is -1.
		 */
		public int  getTypeEventFromTk(){
			int countTypeEvents=0;
			try{
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				
				SoapSerializationEnvelope envelope = InvokeMethod("getTypesEvents", new PropertyInfo[] { pSessionKey });
				SoapObject response = (SoapObject) envelope.bodyIn;
				for (int i = 0; i < response.getPropertyCount(); i++) {
					_TypeEvent typeEvent = SoapParser.parseTypeEvent((SoapObject) response.getProperty(i));
					System.out.println("INSERTION DES TYPESEVENTS EN BDD");
					if(typeEvent.getUser()== user.getExternRef()){
						SQLiteDatabaseHandler.getInstance(context).addTypeEvent(typeEvent);
					}
					countTypeEvents++;
				}
			}catch(Exception e){
				e.printStackTrace();
				countTypeEvents = -1;
			}
			return countTypeEvents;
		}
		
		/**
		 * The "count" field is parsed only for the log line, but a non-numeric value still sends
		 * the method into the catch block. The result counts only addresses whose local id is
		 * positive after the upsert. Each address costs one getOptionsAddress call, which copies
		 * "tag" and "ean" before saving.
		 */
		public int addOrUpdateAddresses(SoapObject res){
			int nbAdresseModifiées = 0;
			
			try {
				int nbAddresses = Integer.parseInt(res.getProperty("count").toString());
				System.out.println(nbAddresses + " ADDRESSES MODIFIéS : "+nbAddresses);
				SoapObject response = (SoapObject) res.getProperty("addressVector");
				
				for (int i = 0, j=1; i < response.getPropertyCount(); i++, j++) {
					_Address ad = SoapParser.parseAddress((SoapObject) response.getProperty(i));
					System.out.println("("+j+") -->address Modifiée  : "+ad);


					ArrayList<_OptionAddress> opt = this.getOptionsAddress(ad.getExternRef());
					for (int x = 0; x < opt.size(); x++) {
						_OptionAddress _opt = opt.get(x);
						System.out.println("\t"+_opt.getKey()+" -> "+_opt.getValue());
						if (_opt.getKey().equals("tag")) {
							System.out.println("OPTION TAG");
							ad.setTag(_opt.getValue());
						} else if (_opt.getKey().equals("ean")) {
							System.out.println("OPTION EAN");
							ad.setEan(_opt.getValue());
						}
					}
					
					SQLiteDatabaseHandler.getInstance(context).addOrUpdateAddress(ad.getExternRef(), ad);
					if(ad.getId()>0){
						nbAdresseModifiées ++;
					}
				}				
			} catch (Exception e) {
				e.printStackTrace();
				nbAdresseModifiées = -1;
			}
			
			return nbAdresseModifiées;
		}
		
		/**
		 * The recipient travels under the name "destinataire". The catch block leaves respWS
		 * untouched, so a failure before parsing returns the initial 1, not -1 as the SMS methods
		 * return.
		 */
		public int sendMessage(String dest, String message) {
			System.out.println("-------------------------------------------");
			System.out.println("[sendMessage] Destinataire : "+dest+", message : "+message);
			int respWS = 1;
			
			try {
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);

				PropertyInfo pDest = new PropertyInfo();
				pDest.setName("destinataire");
				pDest.setValue(dest);
			
				PropertyInfo pMessage = new PropertyInfo();
				pMessage.setName("message");
				pMessage.setValue(message);
				
				SoapObject response = (SoapObject) this.InvokeMethod("sendMessage", new PropertyInfo[] { pSessionKey, pDest, pMessage}).bodyIn;
				System.out.println("response : "+response);
				respWS = Integer.parseInt(""+response.getProperty("sendMessageReturn"));
				System.out.println("resp : "+respWS);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return respWS;
		}
		
		
		/**
		 * Builds the Mission object field by field. assignTo is a one-element integer list holding
		 * the responsible person's extern ref. A positive result stores the returned version key
		 * and takes the result as the new extern ref. -8 updates the database without changing
		 * either value. Any other code stores nothing, and an exception, for example a missing
		 * responsible person, gives -1.
		 */
		public int tkAddOrUpdateMission(_Mission mission)
		{
			int respWS = 0;
			
			try {
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				
				SoapObject _mission = new SoapObject(TARGET_NAMESPACE,"Mission");
				_mission.addProperty("name", mission.getName());
				_mission.addProperty("description", mission.getDescription());
				_mission.addProperty("phoneId", mission.getPhoneId());
				_mission.addProperty("start", mission.getStart());
				_mission.addProperty("end", mission.getEnd());
				_mission.addProperty("type", mission.getType());
				_mission.addProperty("state", mission.getState());
				IntegerArraySerializer _assignTo = new IntegerArraySerializer();
					_assignTo.add(mission.getResponsable().getExternRef()); 
				_mission.addProperty("assignTo", _assignTo);
				_mission.addProperty("categ", mission.getCateg());
				_mission.addProperty("dueDate", mission.getDueDate());
				_mission.addProperty("earlyDelay", 0L);
				_mission.addProperty("id", mission.getExternRef());
				_mission.addProperty("lateDelay",0L);
				_mission.addProperty("ssType", mission.getSousType());
				_mission.addProperty("tiersId", mission.getTiersId());
				_mission.addProperty("versionKey", mission.getVersionKey());

				PropertyInfo pMission = new PropertyInfo();
				pMission.setName("mission");
				pMission.setValue(_mission);
				SoapSerializationEnvelope e =this.InvokeMethod("addOrUpdateMission", new PropertyInfo[] { pSessionKey, pMission});
				_AddUdpdateSynchroResponse _addUpSR = SoapParser.parseAddUdpdateSynchroResponse((SoapObject) e.getResponse());
				respWS = _addUpSR.getResponse();
				if (respWS>0 || respWS==-8) {
					String versionKey = _addUpSR.getVersionKey();
					if(respWS>0){
						mission.setVersionKey(versionKey); 
						mission.setExternRef(_addUpSR.getResponse());
					}
					SQLiteDatabaseHandler.getInstance(context).checkIfMissionHasAlreadySentAndUpdate(mission);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				respWS = -1;
			}
			
			
			return respWS;
		}

		/**
		 * Return codes: 1 on success, or when the server answers 0; -60 when a picture upload
		 * fails, before anything is sent; -20 for a negative server answer; -30 when the count
		 * accepted differs from the count sent; -40 on an exception. Only responses with isToSend
		 * equal to 1 are sent, but after success every response in the list is updated locally.
		 */
		public int sendResponsesToTk(ArrayList<_Response> _responses, Context context) {

			int response = 1;
			try {
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey",sessionKey);
				SoapObject _itInspResp = new SoapObject(TARGET_NAMESPACE,"addResponses");
				int nbResponses = 0;
				
				for (int i = 0; i < _responses.size(); i++) {
					_Response _response = _responses.get(i);
					if (_response.getIsToSend() == 1) {
						List<_Picture> pictures = SQLiteDatabaseHandler.getInstance(context).getPicturesByResponse(_response.getId());
						// Pictures are uploaded per response before the batch is sent. A failure
						// on a later response aborts with -60, although pictures of earlier
						// responses are already on the server.
						StringArraySerializer[] photosSerial = sendPictures(pictures, context, "R");
						if (photosSerial==null){
							return -60;
						}
						StringArraySerializer nonFavorites = photosSerial[0];
						StringArraySerializer favorites = photosSerial[1];
						if (nonFavorites==null){
							return -60;
						}
						InspResponse _inspResp = new InspResponse(_response.getValue(),_response.getComment(),_response.getStatus(),_response.getAppreciation(),_response.getCreatedate(),_response.getUpdatedate(),_response.getBatch(),nonFavorites,favorites,_response.getParent(),_response.getTestExternRef());
						// Each response is added as a repeated "item" property. The whole set is
						// then wrapped as the "responses" field of an InspRespList object.
						_itInspResp.addProperty("item", _inspResp);
						nbResponses++;
					}
				}
				SoapObject _inspRespList = new SoapObject(TARGET_NAMESPACE,"InspRespList");
				_inspRespList.addProperty("responses", _itInspResp);
				
				PropertyInfo pRespList = new PropertyInfo();
				pRespList.setName("responses");
				pRespList.setValue(_inspRespList);
				
				
				SoapSerializationEnvelope envelope = InvokeMethod("addResponses", new PropertyInfo[] { pSessionKey, pRespList });
				Object res = envelope.getResponse();
				int respWS = Integer.parseInt(res + "");
				// A server answer of 0 returns 1 at once and skips the local update below. Sending
				// 3 responses and receiving 2 gives -30, again with no local update.
				if (respWS == 0) {
					return 1;
				} else if (respWS < 0) {
					response = -20;
				} else if (respWS != nbResponses) {
					response = -30;
				}
				
				if (response == 1) {
					for (int i = 0; i < _responses.size(); i++) {
						_Response _response = _responses.get(i);
						// An extern ref of 0 becomes -10. Responses with a local event id take
						// that event's extern ref as their parent before they are saved.
						if (_response.getExternRef()==0){
							_response.setExternRef(-10);
						}
						if (_response.getEventId()>0){
							_Event event = SQLiteDatabaseHandler.getInstance(context).getEventById(_response.getEventId());
							_response.setParent(event.getExternRef());
						}
						
						SQLiteDatabaseHandler.getInstance(context).checkIfResponseHasAlreadySentAndUpdate(_response);
					}
				}

				
			} catch (Exception e) {
				e.printStackTrace();
				response = -40;
			}

			return response;
		}
		
		/**
		 * Uploads the event's pictures with the prefix "E". When the upload works, favourite names
		 * are appended to the non-favourite list, so "joinedFiles" holds every uploaded name; a
		 * failed upload still sends the event, with an empty list. Positive result: the version
		 * key is taken, and the result becomes the extern ref when it was 0. Result -8: the
		 * existing extern ref is returned. With extern ref 0 and answer 57 the method returns 57;
		 * with extern ref 42 and answer -8 it returns 42.
		 */
		public int syncEventToMission(_Event e, int missionId, Context context)
		{
			int respWS = 0;
			
			try {
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				
				SoapObject event = new SoapObject(TARGET_NAMESPACE,"Event");
				StringArraySerializer nonFavorites;
				List<_Picture> pictures = SQLiteDatabaseHandler.getInstance(context).getAllPicturesPixByEvent(e.getId());
				for(_Picture yb_picture : pictures){
				}
				if(pictures.size()>0){
					StringArraySerializer[] photosSerial = sendPictures(pictures, context, "E");
					if(photosSerial!=null){
						if (photosSerial[0]!=null){
							nonFavorites = photosSerial[0];
							for (_Picture picture : pictures){
								if (picture.isFavorite() && picture.getName()!=null){
									nonFavorites.add(picture.getName());
								}
							}
						}else if (photosSerial[1]!=null){
							nonFavorites = photosSerial[1];
						}else{
							nonFavorites = new StringArraySerializer("item");					
						}
					}else{
							nonFavorites = new StringArraySerializer("item");					
					}
				}else{
					System.out.println("AddEvent - "+e.getId()+" - PAS DE PHOTO EN BASE");
					nonFavorites = new StringArraySerializer("item");
				}
					
				event.addProperty("alerteId", 0);
				event.addProperty("alerteName", "");
				event.addProperty("amplitude",0L);
				event.addProperty("article",e.getArticle());
				event.addProperty("description", e.getDescription());
				event.addProperty("distance", 0);
				event.addProperty("earlyDelay", 0L);
				event.addProperty("end", e.getEnd());
				event.addProperty("etat", e.getEtat());
				event.addProperty("state", e.getState());
				event.addProperty("etatName", "");
				event.addProperty("id", e.getExternRef());
				event.addProperty("lateDelay",0L);
				event.addProperty("phoneId",e.getPhoneId());
				event.addProperty("phoneName", "");
				event.addProperty("person", e.getPerson().getTkObject());
				event.addProperty("priority", 0);
				event.addProperty("priorityName", "");
				event.addProperty("serial", "");
				event.addProperty("start", e.getStart());
				event.addProperty("title", e.getTitle());
				event.addProperty("type", e.getType());
				event.addProperty("typeName", "");
				event.addProperty("user", e.getUser());
				event.addProperty("versionKey", e.getVersionKey());
				event.addProperty("zone", "");
				event.addProperty("latitude", e.getLatitude());
				event.addProperty("longitude", e.getLongitude());
				_ValidationEvent _validation = new _ValidationEvent();
				// A missing validation is replaced by a new, empty one and kept on the event, so
				// getTkObject below always has an object to work on.
				if (e.getValidation() == null){
					e.setValidation(_validation);
				}
				
				event.addProperty("validation", e.getValidation().getTkObject());
				event.addProperty("joinedFiles", nonFavorites);
				event.addProperty("refExt",e.getRefGLPI());
				event.addProperty("address",e.getAddress().getTkObject());
				// The parent is sent only when the local parent event exists and already has a
				// positive extern ref. Otherwise the property is left out.
				if( e.getParentId()>0){
					_Event parent = SQLiteDatabaseHandler.getInstance(context).getEventById(e.getParentId());
					if (parent!=null && parent.getExternRef()>0){
						e.setParentExternRef(parent.getExternRef());
						event.addProperty("parent",parent.getExternRef());
					}
				}
				PropertyInfo pEvent = new PropertyInfo();
				pEvent.setName("event");
				pEvent.setValue(event);
				PropertyInfo pMissionId = new PropertyInfo();
				pMissionId.setName("missionId");
				pMissionId.setValue(missionId);
				
				SoapObject response = (SoapObject)InvokeMethod("syncEventToMission", new PropertyInfo[] { pSessionKey, pEvent, pMissionId}).getResponse();
				_AddUdpdateSynchroResponse _addUpSR = SoapParser.parseAddUdpdateSynchroResponse(response);
				respWS = _addUpSR.getResponse();
				String versionKey = null;
				// The versionKey property is read again below only when it is non-null, so a
				// positive result can store a null version key on the event.
				Object o = response.getProperty("versionKey");
				System.out.println("o :" +o);
				// -8: already known on the server, keep the local extern reference
				if (respWS>0 || respWS==-8) {
					if (o !=null){
						versionKey = response.getProperty("versionKey").toString();
					}

					if(respWS>0){
						e.setVersionKey(versionKey); 
					}
					if (e.getExternRef()==0){
						e.setExternRef(respWS);
					}
					if(respWS==-8){
						respWS = e.getExternRef();
					}
					SQLiteDatabaseHandler.getInstance(context).checkIfEventHasAlreadySentAndUpdate(e);
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
				respWS = -1;
			}				
			
			return respWS;
		}
		
		/**
		 * The recipients are serialized as a list whose elements are named "string". The result is
		 * the integer in sendMultipleSmsReturn, or -1 on any failure.
		 */
		public int sendMultipleSms(String[] dest, String message) {
			
			System.out.println("-------------------------------------------");
			System.out.println("[sendMultipleSms] Destinataire : "+Arrays.toString(dest)+", message : "+message);
			int respWS = 1;
			
			try {
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				StringArraySerializer _dest = new StringArraySerializer("string");
				for(String _phone : dest){
					_dest.add(_phone);
				}
				
				PropertyInfo pDest = new PropertyInfo();
				pDest.setName("dest");
				pDest.setValue(_dest);
			
				PropertyInfo pMessage = new PropertyInfo();
				pMessage.setName("message");
				pMessage.setValue(message);
				
				SoapObject response = (SoapObject) this.InvokeMethod("sendMultipleSms", new PropertyInfo[] { pSessionKey, pDest, pMessage}).bodyIn;
				System.out.println("response : "+response);
				respWS = Integer.parseInt(""+response.getProperty("sendMultipleSmsReturn"));
				System.out.println("resp : "+respWS);
				
			} catch (Exception e) {
				e.printStackTrace();
				respWS = -1;
			}

			return respWS;
		}
		
		/**
		 * phones is passed unchanged as one phoneId string. Each returned property is converted
		 * with toString, giving one value per array slot in server order, or null on failure.
		 */
		public String[] getMultipleOptions(String phones, String option){
			String[] res = null;
			try {
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				
				PropertyInfo pPhones = setPropertyInfo("phoneId", phones);

				PropertyInfo pOption = setPropertyInfo("property", option);

				SoapObject response = (SoapObject) this.InvokeMethod("getMultipleOptionsPhones", new PropertyInfo[] { pSessionKey, pPhones, pOption }).bodyIn;
				res = new String[response.getPropertyCount()];
				for (int i=0 ; i<response.getPropertyCount() ; i++){
					res[i] = response.getProperty(i).toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
				res = null;
			}
			
			return res;
		}
		
		/**
		 * Same upload and result handling as syncEventToMission, with these differences: latitude
		 * and longitude are sent as 0, no mission id or parent is sent, a null validation is not
		 * replaced, so it ends in -1, and the database write uses updateEvent.
		 */
		public int addScheduleEventVersion(_Event e, Context context)
		{
			int respWS = 1;
			
			try {
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				
				SoapObject event = new SoapObject(TARGET_NAMESPACE,"Event");
				StringArraySerializer nonFavorites;
				List<_Picture> pictures = SQLiteDatabaseHandler.getInstance(context).getAllPicturesPixByEvent(e.getId());
				if(pictures.size()>0){
					StringArraySerializer[] photosSerial = sendPictures(pictures, context, "E");
					if(photosSerial!=null){
						if (photosSerial[0]!=null){
							nonFavorites = photosSerial[0];
							for (_Picture picture : pictures){
								if (picture.isFavorite() && picture.getName()!=null){
									nonFavorites.add(picture.getName());
								}
							}
						}else if (photosSerial[1]!=null){
							nonFavorites = photosSerial[1];
						}else{
							nonFavorites = new StringArraySerializer("item");					
						}
						
					}else{
						nonFavorites = new StringArraySerializer("item");
					}
				}else{
					nonFavorites = new StringArraySerializer("item");
				}
					
				event.addProperty("alerteId", 0);
				event.addProperty("alerteName", "");
				event.addProperty("amplitude",0L);
				event.addProperty("article",e.getArticle());
				event.addProperty("description", e.getDescription());
				event.addProperty("distance", 0);
				event.addProperty("earlyDelay", 0L);
				event.addProperty("end", e.getEnd());
				event.addProperty("etat", e.getEtat());
				event.addProperty("state", e.getState());
				event.addProperty("etatName", "");
				event.addProperty("id", e.getExternRef());
				event.addProperty("lateDelay",0L);
				event.addProperty("latitude", 0);
				event.addProperty("longitude", 0);
				event.addProperty("phoneId",e.getPhoneId());
				event.addProperty("phoneName", "");
				event.addProperty("person", e.getPerson().getTkObject());
				event.addProperty("priority", 0);
				event.addProperty("priorityName", "");
				event.addProperty("serial", "");
				event.addProperty("start", e.getStart());
				event.addProperty("title", e.getTitle());
				event.addProperty("type", e.getType());
				event.addProperty("typeName", "");
				event.addProperty("user", e.getUser());
				event.addProperty("versionKey", e.getVersionKey());
				event.addProperty("zone", "");
				event.addProperty("validation", e.getValidation().getTkObject());
				event.addProperty("joinedFiles", nonFavorites);
				event.addProperty("refExt",e.getRefGLPI());
				event.addProperty("address",e.getAddress().getTkObject());
				PropertyInfo pEvent = new PropertyInfo();
				pEvent.setName("event");
				pEvent.setValue(event);
				
				SoapObject response = (SoapObject)InvokeMethod("addScheduleEventVersion", new PropertyInfo[] { pSessionKey, pEvent}).getResponse();
				_AddUdpdateSynchroResponse _addUpSR = SoapParser.parseAddUdpdateSynchroResponse(response);
				respWS = _addUpSR.getResponse();
				String versionKey = null;
				Object o = response.getProperty("versionKey");
				System.out.println("o :" +o);
				if (respWS>0 || respWS==-8) {
					if (o !=null){
						versionKey = response.getProperty("versionKey").toString();
					}

					if(respWS>0){
						e.setVersionKey(versionKey); 
					}
					if (e.getExternRef()==0){
						e.setExternRef(respWS);
					}
					if(respWS==-8){
						respWS = e.getExternRef();
					}
					SQLiteDatabaseHandler.getInstance(context).updateEvent(e);
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
				respWS = -1;
			}				
			
			return respWS;
		}
		
		/**
		 * Returns all options of one phone, or null when the call or parsing fails.
		 */
		public _OptionPhoneList getOptionsPhone(String phoneId) {
			_OptionPhoneList options = null;
			
			try {
				SoapObject response = (SoapObject) this.InvokeMethod("getOptionsPhone", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("phoneId", phoneId) }).getResponse();
				options = SoapParser.parseOptionPhoneList(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return options;
		}
		
		/**
		 * Returns one option of a phone, identified by optionKey, or null on failure.
		 */
		public _OptionPhone getOptionPhone(String phoneId, String option) {
			_OptionPhone optionPhone = null;
			
			try {
				SoapObject response = (SoapObject) this.InvokeMethod("getOptionPhone", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("phoneId", phoneId), setPropertyInfo("optionKey", option) }).getResponse();
				optionPhone = SoapParser.parseOptionPhone(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return optionPhone;
		}
		
		/**
		 * Latitude and longitude go through the String-typed overload, while size and local are
		 * typed Integers set to 1. The parsed list is returned, or null when any step throws.
		 */
		public _AddressList getAdvancedAddresses(double lat, double lon) {
			_AddressList addressList = null;

			try {
				SoapSerializationEnvelope envelope = InvokeMethod("getAdvancedAddresses", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("latitude", lat), setPropertyInfo("longitude", lon), setPropertyInfo("size", 1, Integer.class), setPropertyInfo("local", 1, Integer.class)});
				System.out.println("-----------------------------------------------------------------------------------------------------------");
				System.out.println("[ToolKitManager] getAdvancedAddresses");
				SoapObject response = (SoapObject) envelope.getResponse();
				addressList = SoapParser.parseAddressList(response);
				System.out.println("response = "+response);
				System.out.println("ToolkitManager.getAdvancedAddresses() : response.getPropertyCount() = "+response.getPropertyCount());

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("CATCH");
			}

			return addressList;
		}
		
		
		/**
		 * The phone id comes from the "phoneTech" preference, with an empty text as default.
		 * recursive=true filters only by phone, recursion and broadcast; otherwise the valid and
		 * received filters are added. Each consigne takes its receipt, read and accept flags and
		 * dates from its first phone entry: a positive date sets the flag and copies the date,
		 * anything else clears it and stores 0.
		 */
		public int synchronizeConsignesFromTk(Context context, boolean recursive){
			int nbTotalConsignes = 0;
			
			try {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				String phoneDevice= prefs.getString("phoneTech", "");
				SoapObject request = new SoapObject(TARGET_NAMESPACE, "ConsigneRequest");
				if (recursive){
					request.addProperty("phoneId", phoneDevice);
	                request.addProperty("recursive", 2);
	                request.addProperty("broadcasted", 1);
				} else {
					request.addProperty("phoneId", phoneDevice);
	                request.addProperty("broadcasted", 1);
	                request.addProperty("valid", 1);
	                request.addProperty("received", 2);
	                request.addProperty("recursive", 2);

				}
				
		        SoapSerializationEnvelope envelope = InvokeMethod("getConsigneRequest", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("request", request) });
		        SoapObject _return = (SoapObject) envelope.getResponse();
		        SoapObject _RealConsignes = (SoapObject) _return.getProperty("items");
				
				for (int i = 0; i < _RealConsignes.getPropertyCount(); i++) {
					_Consigne consigne = SoapParser.parseConsigne((SoapObject) _RealConsignes.getProperty(i));
					// The receipt flag defaults to true and keeps that value when the consigne has
					// no phone entries. isReceiptOk stays false in that case, so reception is
					// still acknowledged below.
					consigne.setReceipt(true);
					boolean isReceiptOk = false;
					if(consigne.getConsignePhones() !=null && consigne.getConsignePhones().size() >0 ){
						
						if (consigne.getConsignePhones().get(0).getReceiptDate() > 0){
							consigne.setReceipt(true);
							consigne.setReceiptDate(consigne.getConsignePhones().get(0).getReceiptDate());
							isReceiptOk = true;
						}else{
							consigne.setReceipt(false);
							consigne.setReceiptDate(0L);
						}
						if (consigne.getConsignePhones().get(0).getReadDate() > 0){
							consigne.setRead(true);
							consigne.setReadDate(consigne.getConsignePhones().get(0).getReadDate());
						}else{
							consigne.setRead(false);
							consigne.setReadDate(0L);
						}
						if (consigne.getConsignePhones().get(0).getAcceptDate() > 0){
							consigne.setAccept(true);
							consigne.setAcceptDate(consigne.getConsignePhones().get(0).getAcceptDate());
						}else{
							consigne.setAccept(false);
							consigne.setAcceptDate(0L);
						}
					}

					// acknowledge reception on the server when it is not recorded yet
					if(!isReceiptOk){
						updateReceiptConsigne(consigne.getExternRef(), phoneDevice);
					}
					// Saved before its pictures are processed. The picture link below uses
					// consigne.getId() as read after this upsert.
					SQLiteDatabaseHandler.getInstance(context).addOrUpdateConsigne(context, consigne.getExternRef(), consigne);
					if (consigne.getPictures()!=null&&consigne.getPictures().size()>0){
						for(_Picture picture : consigne.getPictures()){
							if(picture !=null){
								
								System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&  DOWNLOADPICTURE CONSIGNE &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
								// Each picture is downloaded through the consigne endpoint and
								// then stored, even if the download failed and no path was set.
								getInstance().downloadPicture(picture, consigne, null, null);
								picture.setConsignPix(consigne.getId());
								SQLiteDatabaseHandler.getInstance(context).addPicture(picture);
							}
						}
					}
						
					nbTotalConsignes++;
				}
			} catch (Exception e) {
				e.printStackTrace();
				nbTotalConsignes = -1;
			}
			
			return nbTotalConsignes;
		}
		
		/**
		 * Asks the synchonize operation for data type 16 and reads synchonizeReturn, then persons.
		 * There is no try/catch here: a fault body becomes a RuntimeException and a null envelope
		 * a NullPointerException, both thrown to the caller.
		 */
		public int synchonizeTechnicians(){
			int nbAdresse = 0;

			SoapObject Ysr = new SoapObject(TARGET_NAMESPACE, "SynchronizeRequest");
			Ysr.addProperty("dataType", 16);
			SoapSerializationEnvelope request = InvokeMethod("synchonize", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("request", Ysr) });
			SoapObject res = null;
			if (request.bodyIn instanceof SoapObject) {
				res = (SoapObject) request.bodyIn;
			} else if (request.bodyIn instanceof SoapFault) {
				SoapFault fault = (SoapFault) request.bodyIn;
				Log.i("FAULTTK", "", fault);
				throw new RuntimeException(fault.toString());
			}
			SoapObject _return = (SoapObject) res.getProperty("synchonizeReturn");
			SoapObject _TKUsers = (SoapObject) _return.getProperty("persons");
			if (_TKUsers!=null){
				addOrUpdateTechnicians(_TKUsers);
			}
			
			return nbAdresse;
		
		}
		
		/**
		 * Parses the "items" list, upserts each technician by extern ref and counts all of them.
		 * The "count" field is parsed only for logging, and a non-numeric value still leads to -1.
		 */
		public int addOrUpdateTechnicians(SoapObject res){
			int nbTechnicianModifiées = 0;
			
			try {
				int nbTechnicianss = Integer.parseInt(res.getProperty("count").toString());
				System.out.println(nbTechnicianss + " TECHNICIANS MODIFIéS : "+nbTechnicianss);
				SoapObject response = (SoapObject) res.getProperty("items");
				
				for (int i = 0, j=1; i < response.getPropertyCount(); i++, j++) {
					_Technician ad = SoapParser.parseTechnician((SoapObject) response.getProperty(i));
					System.out.println("("+j+") -->Technician Modifié  : "+ad.toString());

					SQLiteDatabaseHandler.getInstance(context).addOrUpdateTechnician(ad.getExternRef(), ad);
					nbTechnicianModifiées ++;
				}				
			} catch (Exception e) {
				e.printStackTrace();
				nbTechnicianModifiées = -1;
			}
			
			return nbTechnicianModifiées;
		}
		
		/**
		 * Tells the server that this phone has received the consigne. It returns the server's
		 * integer, or -1 when the call or the parsing fails.
		 */
		public int updateReceiptConsigne(int idCons, String idPhone) {
			int res = 0;

			try {
				SoapPrimitive response = (SoapPrimitive) this.InvokeMethod("updateReceiptConsigne", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("idCons", idCons), setPropertyInfo("phoneId", idPhone) }).getResponse();
				res = Integer.parseInt("" + response);
			} catch (Exception e) {
				e.printStackTrace();
				res = -1;
			}

			return res;
		}

		/**
		 * Tells the server that the consigne has been read on the given phone. It returns the
		 * server's integer, or -1 on failure.
		 */
		public int updateReadDateConsigne(int idCons, String YbTechId) {
			int res = 0;

			try {
				SoapPrimitive response = (SoapPrimitive) this.InvokeMethod("updateReadDateConsigne", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("idCons", idCons), setPropertyInfo("phoneId", YbTechId) }).getResponse();
				res = Integer.parseInt("" + response);
			} catch (Exception e) {
				e.printStackTrace();
				res = -1;
			}

			return res;
		}

		/**
		 * Tells the server that the consigne has been accepted on the given phone. It returns the
		 * server's integer, or -1 on failure.
		 */
		public int updateAcceptConsigne(int idCons, String YbTechId) {
			int res = 0;

			try {
				SoapPrimitive response = (SoapPrimitive) this.InvokeMethod("updateAcceptConsigne", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("idCons", idCons), setPropertyInfo("phoneId", YbTechId) }).getResponse();
				res = Integer.parseInt("" + response);
			} catch (Exception e) {
				e.printStackTrace();
				res = -1;
			}

			return res;
		}
		
		

		/**
		 * Each user is parsed and upserted locally by extern ref before being placed in the array.
		 * Any failure returns null, but users saved before it stay in the database.
		 */
		public _User[] getBranchUsersFromTk(){
			_User[] branchUsers;
			try{
				PropertyInfo pSessionKey = setPropertyInfo("sessionKey", sessionKey);
				SoapObject response = (SoapObject) this.InvokeMethod("getBranchUsers", new PropertyInfo[] { pSessionKey}).bodyIn;
				branchUsers = new _User[response.getPropertyCount()];
				for (int i = 0; i < response.getPropertyCount(); i++){
					_User user = branchUsers[i];
					user = SoapParser.parseUser((SoapObject) response.getProperty(i));
					SQLiteDatabaseHandler.getInstance(context).addOrUpdateUser(user.getExternRef(),user);
					branchUsers[i] = user;
				}
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
			
			return branchUsers;
		
		}
		
		/**
		 * A startMin of 0 or less makes endMin default to the device time minus
		 * SettingsAll.durationJournalSignalement, and a startMax of 0 or less sends endMax 0. All
		 * other filters are fixed, with type 208. It returns null on any failure.
		 */
		public _EventList getJournalSignalement(Context context, long startMin, long startMax){
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String phoneId= prefs.getString("phoneDevice", null);
			String phoneTech= prefs.getString("phoneTech", null);
			
			DateFormat dtDateJournal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			long currentTimeOfDevice = Utils.getCurrentTimeOfDevice()-SettingsAll.durationJournalSignalement;

			_EventList eventList;
			try{
				SoapObject request = new SoapObject(TARGET_NAMESPACE, "request");
                if (startMin>0){
                	request.addProperty("endMin", startMin);
                }else{
                	request.addProperty("endMin", currentTimeOfDevice);
                }
                
                if (startMax>0){
                	request.addProperty("endMax", startMax);
                }else{
                	request.addProperty("endMax", 0);
                }
                request.addProperty("begin", 0);
                request.addProperty("limit", 0);
                request.addProperty("count", 0);
                request.addProperty("startMax", 0);
                request.addProperty("startMin", 0);
                request.addProperty("family", 1);
                request.addProperty("parent", 0);
                request.addProperty("phoneId", "");
                request.addProperty("recursive", true);
                request.addProperty("stateMax", 0);
                request.addProperty("stateMin", 0);
                request.addProperty("tech", 0);
                request.addProperty("type", 208);
                request.addProperty("user", 0);
                
        		
        		SoapSerializationEnvelope res = InvokeMethod("getJournal", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("request", request)});
        		
        		SoapObject response = (SoapObject) res.getResponse();
        		eventList = SoapParser.parseEventList(context,response);
        		
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		
		return eventList;
		}
		/**
		 * Same request as getJournalSignalement; only the type filter differs, 320 instead of 208.
		 */
		public _EventList getJournalSignalementRonde(Context context, long startMin, long startMax){
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String phoneId= prefs.getString("phoneDevice", null);
			String phoneTech= prefs.getString("phoneTech", null);
			
			DateFormat dtDateJournal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			long currentTimeOfDevice = Utils.getCurrentTimeOfDevice()-SettingsAll.durationJournalSignalement;

			_EventList eventList;
			try{
				SoapObject request = new SoapObject(TARGET_NAMESPACE, "request");
                if (startMin>0){
                	request.addProperty("endMin", startMin);
                }else{
                	request.addProperty("endMin", currentTimeOfDevice);
                }
                
                if (startMax>0){
                	request.addProperty("endMax", startMax);
                }else{
                	request.addProperty("endMax", 0);
                }
                request.addProperty("begin", 0);
                request.addProperty("limit", 0);
                request.addProperty("count", 0);
                request.addProperty("startMax", 0);
                request.addProperty("startMin", 0);
                request.addProperty("family", 1);
                request.addProperty("parent", 0);
                request.addProperty("phoneId", "");
                request.addProperty("recursive", true);
                request.addProperty("stateMax", 0);
                request.addProperty("stateMin", 0);
                request.addProperty("tech", 0);
                request.addProperty("type", 320);
                request.addProperty("user", 0);
                
        		
        		SoapSerializationEnvelope res = InvokeMethod("getJournal", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("request", request)});
        		
        		SoapObject response = (SoapObject) res.getResponse();
        		eventList = SoapParser.parseEventList(context,response);
        		
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		
		return eventList;
		}
				
		/**
		 * Asks for the responses whose parent is the given event id. It returns null on failure,
		 * and the event id is passed to the parser with the response.
		 */
		public  _ResponseList getResponsesByEvent(Context context, int eventId){
			_ResponseList responseList;
			try{
				SoapSerializationEnvelope res = InvokeMethod("getResponsesOfParent", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("parent", eventId)});
        		
        		SoapObject response = (SoapObject) res.getResponse();
        		responseList = SoapParser.parseResponseList(context,response, eventId);
			} catch (Exception e){
				e.printStackTrace();
				return null;
			}
		return responseList;
		}
		/**
		 * Fetches one test by id and parses it. It returns null when any step fails.
		 */
		public  _Test getTestByIdFromTk(int idTest){
			_Test test;
			try{
				SoapSerializationEnvelope res = InvokeMethod("getTest", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("testId", idTest)});
        		
        		SoapObject response = (SoapObject) res.getResponse();
        		test = SoapParser.parseTest(response);
			} catch (Exception e){
				e.printStackTrace();
				return null;
			}
		return test;
		}
		
		
		/**
		 * Calls the same getTechnician operation as getTechnicianByIdFromTk and also returns null
		 * on failure, because technician starts as null. It additionally logs the raw response.
		 */
		public _Technician getTechById(int YbTechId){
			System.out.println("[getTechByID] Récupération du technicien à partir de son id");
			_Technician technician = null;
			
			try {
				SoapObject response = (SoapObject) this.InvokeMethod("getTechnician", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("id_tech", YbTechId) }).getResponse();
				technician = SoapParser.parseTechnician(response);				
				System.out.println("response = "+response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return technician;
		}
				
		/**
		 * Localizes a single phone by wrapping it in a one-element list, with withCache sent as a
		 * typed Boolean false. It returns null on failure.
		 */
		public _RealTimePosition getRealTimePositionByPhoneId(String phoneId){
			_RealTimePosition res = null;
			StringArraySerializer _phones = new StringArraySerializer("item");
			_phones.add(phoneId);
			
			try{
				SoapSerializationEnvelope envelope = InvokeMethod("localize", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("phonesIds", _phones), setPropertyInfo("withCache", false, Boolean.class)});
				res = SoapParser.parseRealTimePosition((SoapObject)envelope.bodyIn);
			} catch (Exception e){
				e.printStackTrace();
				return null;
			}
		
			return res;
		
		}
		
		/**
		 * Uses the "phoneTech" preference, with an empty text as default. The first input is read
		 * only when a position list exists and is not empty; otherwise null is returned.
		 */
		public _InputPhone getLastLocationsOfAgent(Context context){
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String phoneCode= prefs.getString("phoneTech", "");
			_InputPhone inputPhone = null;
			_RealTimePosition realTimePosition=getRealTimePositionByPhoneId(phoneCode);
			if(realTimePosition!=null && realTimePosition.getPositions().size()>0){
				_PositionPhone positionPhone=realTimePosition.getPositions().get(0);
				inputPhone=realTimePosition.getInputs().get(0);
			}
		return inputPhone;
		}
		
		/**
		 * Calls the same getTechnician operation with id_tech and returns null when the call or
		 * the parsing throws.
		 */
		public _Technician getTechnicianByIdFromTk(int idTech){
			_Technician Technician;
			try{
				System.out.println("GetUserFromTK");
				SoapObject response = (SoapObject) this.InvokeMethod("getTechnician", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("id_tech", idTech) }).getResponse();
				Technician = SoapParser.parseTechnician(response);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			return Technician;
		}
		
		/**
		 * The mission takes its server id as extern ref and is upserted under the requested id,
		 * after which its events are fetched and stored. Any failure returns null, though the
		 * mission may already be saved.
		 */
		public _Mission getMissionByIdFromTk(int idMission){
			_Mission mission;
			try{
				System.out.println("GetUserFromTK : "+idMission);
				SoapObject response = (SoapObject) this.InvokeMethod("getMissionById", new PropertyInfo[] { setPropertyInfo("sessionKey", sessionKey), setPropertyInfo("id", idMission) }).getResponse();
				mission = SoapParser.parseMission(response);
				mission.setExternRef(mission.getId());
				SQLiteDatabaseHandler.getInstance(context).addOrUpdateMission(idMission, mission);
				getEventFromTk(mission);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			return mission;
		}
	
}
