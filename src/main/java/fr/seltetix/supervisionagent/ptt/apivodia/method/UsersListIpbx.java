package fr.seltetix.supervisionagent.ptt.apivodia.method;

import android.util.Log;

import fr.seltetix.supervisionagent.ptt.apivodia.VodiaService;
import fr.seltetix.supervisionagent.ptt.apivodia.obj.Account;
import fr.seltetix.supervisionagent.ptt.apivodia.obj.AccountsResponse;
import fr.seltetix.supervisionagent.ptt.apivodia.obj.Session;
import fr.seltetix.supervisionagent.ptt.data.PushToTalkData;
import fr.seltetix.supervisionagent.ptt.userStatus.UserStatusEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UsersListIpbx {
    private final String TAG = "UsersListIpbx";
    private VodiaService service;

    public UsersListIpbx() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("supervisionagent.vodia.endpoint", VodiaService.ENDPOINT))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(VodiaService.class);
    }

    /**
     * connexion au PBX Vodia puis mise a jour de la liste des extensions dans PushToTalkData
     */
    public void run(String user, String passwordMd5, int frequency) {
        try {
            Response<String> login = service.login(new Session(user + " " + passwordMd5)).execute();
            if (!login.isSuccessful() || login.body() == null) {
                Log.e(TAG, "login Vodia refuse : " + login.code());
                return;
            }
            AccountsResponse response = service.getUsersList("session=" + login.body(), PushToTalkData.domain).execute().body();
            if (response == null || response.getAccounts() == null) return;

            List<UserStatusEntry> entries = new ArrayList<UserStatusEntry>();
            for (Account a : response.getAccounts()) {
                entries.add(new UserStatusEntry(a.getAccount(), a.getAccount(), a.getRegs() > 0));
            }
            PushToTalkData.accounts = response.getAccounts();
            PushToTalkData.userStatusEntryList = entries;
            PushToTalkData.countUserStatusEntry = entries.size();
        } catch (IOException e) {
            Log.e(TAG, "liste des extensions Vodia : " + e);
        }
    }
}
