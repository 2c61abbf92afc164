// Stands in for the network library's okhttp3.OkHttpClientByCloned (not part of any OkHttp release):
// hands out builders cloned from one shared client, so every client shares its pool and the host setting.
package okhttp3;

import com.ralbetec.jalnoren.bbnetwork.ServerHostInterceptor;

import java.util.concurrent.TimeUnit;

public class OkHttpClientByCloned {

    private static final OkHttpClient shared = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(new ServerHostInterceptor())
            .build();

    public static OkHttpClient.Builder getBuilder() {
        return shared.newBuilder();
    }
}
