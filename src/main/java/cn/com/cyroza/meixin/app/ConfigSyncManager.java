package cn.com.cyroza.meixin.app;

import api.client.ServiceFactory;

import com.cyroza.common.config.AppShare;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.http.GET;

/**
 * Settings the server hands the app. "Audit first": whether groups and topic replies are
 * reviewed before they are shown, which the circle screens tell the user. The last value
 * fetched is kept, so it holds offline too.
 */
public class ConfigSyncManager {
    private static final String AUDIT_FIRST = "config_audit_first";

    private static volatile ConfigSyncManager instance;

    /** The server's app settings. */
    interface ConfigService {
        @GET("config/auditFirst")
        Call<JsonObject> getAuditFirst();
    }

    public static ConfigSyncManager instance() {
        if (instance == null) {
            synchronized (ConfigSyncManager.class) {
                if (instance == null) {
                    instance = new ConfigSyncManager();
                }
            }
        }
        return instance;
    }

    public boolean isAuditFirst() {
        return AppShare.get(AUDIT_FIRST, false);
    }

    /** Fetches the audit-first setting; the kept value stays when the request fails. */
    public void syncAuditFirst() {
        ServiceFactory.getInstance().createService(ConfigService.class).getAuditFirst()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Response<JsonObject> response, Retrofit retrofit) {
                        JsonObject body = response.isSuccess() ? response.body() : null;
                        JsonElement data = body == null ? null : body.get("data");
                        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("auditFirst")) {
                            AppShare.set(AUDIT_FIRST, data.getAsJsonObject().get("auditFirst").getAsBoolean());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }
}
