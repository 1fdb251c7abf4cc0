/*
 * Round-trips a PushMessage through the WorkManager Data conversions in PushMessageExtensionsKt. A
 * full message keeps all six fields. Null fields are not written as keys and read back as null.
 */
package com.braletec.espreso.data.push;

import androidx.work.Data;

import com.braletec.espreso.data.models.PushMessage;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PushMessageExtensionsTest {

    @Test
    public void aPayloadSurvivesTheWorkersDataAndMissingFieldsStayOut() {
        PushMessage m = new PushMessage();
        m.action = "breaking_news";
        m.message_id = "7";
        m.title = "Title";
        m.message = "Text";
        m.image = "http://127.0.0.1/images/ff0000-10x10.png";
        m.url = "http://127.0.0.1/article/7";
        PushMessage back = PushMessageExtensionsKt.toPushMessage(PushMessageExtensionsKt.toData(m));
        assertEquals(Arrays.asList(m.action, m.message_id, m.title, m.message, m.image, m.url),
                Arrays.asList(back.action, back.message_id, back.title, back.message, back.image, back.url));

        PushMessage textOnly = new PushMessage();
        textOnly.title = "Title";
        Data data = PushMessageExtensionsKt.toData(textOnly);
        // Only the title was set, so "title" is the only key in the map.
        assertEquals(Collections.singleton("title"), data.getKeyValueMap().keySet());
        assertNull(PushMessageExtensionsKt.toPushMessage(data).image);
    }
}
