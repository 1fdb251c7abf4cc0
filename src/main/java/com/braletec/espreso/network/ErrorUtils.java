/*
 * Turns an unsuccessful Retrofit response into its first GenericError by running the error body
 * through the shared Retrofit's Gson converter, and returns null when nothing can be parsed.
 */
package com.braletec.espreso.network;

import com.braletec.espreso.data.models.GenericError;
import com.braletec.espreso.data.models.GenericErrorResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {

    public static GenericError parseError(Response<?> response) {
        try {
            Converter<ResponseBody, List<GenericError>> converter =
                    Api.retrofit().responseBodyConverter(GenericErrorResponse.class, new Annotation[0]);

            List<GenericError> error = converter.convert(response.errorBody());
            if (error != null && error.size() > 0)
                return error.get(0);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached on a null or empty list and on any failure, including a NullPointerException
        // when no Api has been constructed yet and retrofit() is null.
        return null;
    }
}
