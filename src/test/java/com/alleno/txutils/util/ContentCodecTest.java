package com.alleno.txutils.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Message content coding: what is encoded decodes back; a plain chat text is left as it is. */
@RunWith(RobolectricTestRunner.class)
public class ContentCodecTest {

    @Test
    public void encodedContentDecodesBackAndPlainTextIsLeftAlone() {
        String card = "[{\"name\":\"张小宝\",\"diagnosis\":\"上呼吸道感染\"}]";
        String encoded = ContentCodec.encode(card);
        assertNotEquals(card, encoded);
        assertEquals(card, ContentCodec.decode(encoded));
        for (String plain : new String[]{"孩子发烧两天了", "test", "ok 1+1=2", "", null}) {
            assertEquals(plain, ContentCodec.decode(plain));
        }
    }
}
