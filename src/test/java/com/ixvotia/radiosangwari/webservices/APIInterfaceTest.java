/*
 * Plain JUnit test, without Robolectric, of APIInterface.getURL against a MockWebServer through a
 * minimal Retrofit client with the Gson converter.
 */
package com.ixvotia.radiosangwari.webservices;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIInterfaceTest {

    @Test
    public void streamUrlIsFetchedFromTheServiceBaseUrl() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("[{\"url\":\"http://radio.test/live\"}]"));
            APIInterface api = new Retrofit.Builder().baseUrl(server.url("/Api/urlapi/"))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(APIInterface.class);

            // The body is a JSON array; the URL is read from its first element.
            assertEquals("http://radio.test/live", api.getURL().execute().body().get(0).getUrl());
            // A request path equal to the base URL's own path shows that getURL asks for the base
            // URL itself.
            assertEquals("/Api/urlapi/", server.takeRequest().getPath());
        }
    }
}
