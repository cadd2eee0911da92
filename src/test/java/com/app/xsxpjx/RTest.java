/*
 * Walks each nested class of the generated R and checks that every id field resolves through the
 * app's Resources back to the same package, type and entry name it is declared under.
 */
package com.app.xsxpjx;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    @Test
    public void everyCommittedIdResolvesToItsOwnName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds int arrays and attribute indexes rather than resource ids, so getInt
            // or the name lookups would fail on it.
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                // Entry names may contain dots, which R field names spell as underscores: entry
                // a.b is field a_b, so the dots are mapped before comparing.
                String name = res.getResourcePackageName(id) + ":" + res.getResourceTypeName(id)
                        + "/" + res.getResourceEntryName(id).replace('.', '_');
                assertEquals("com.app.xsxpjx:" + type.getSimpleName() + "/" + field.getName(), name);
            }
        }
    }
}
