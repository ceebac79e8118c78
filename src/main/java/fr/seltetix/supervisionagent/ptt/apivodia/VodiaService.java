/*
 * Retrofit interface for two REST calls against ENDPOINT. A PUT sends a Session as the login body.
 * A GET lists the extensions of one domain.
 */
package fr.seltetix.supervisionagent.ptt.apivodia;

import fr.seltetix.supervisionagent.ptt.apivodia.obj.AccountsResponse;
import fr.seltetix.supervisionagent.ptt.apivodia.obj.Session;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface VodiaService {
    public static final String ENDPOINT = "http://192.168.0.199:8080";

    @PUT("/rest/system/session")
    Call<String> login(@Body Session session);

    /**
     * The caller passes the raw Cookie header value, and domain fills the {domain} path segment.
     */
    @GET("/rest/domain/{domain}/userlist/extensions")
    Call<AccountsResponse> getUsersList(@Header("Cookie") String cookie, @Path("domain") String domain);

}
