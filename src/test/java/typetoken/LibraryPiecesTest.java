/*
 * Checks small support pieces. The reflection accessor must read a private field, TypeKey must
 * compare generic types by structure, ProgressTracker must sum its steps, and the cache keys must
 * feed a Glide disk-cache digest.
 */
package typetoken;

import static org.junit.Assert.*;

import cache.key.EmptyKey;
import cache.key.MultiKey;
import cache.key.ObjectKey;
import com.bumptech.glide.load.Key;
import progress.ProgressTracker;
import reflection.ModernReflectionAccessor;
import reflection.ReflectionAccessor;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * Public so that getField finds them; only their generic types are used, and first and second
     * share List<String>.
     */
    public List<String> first;
    public List<String> second;
    public List<Integer> numbers;

    @Test
    public void accessorOpensPrivateMembers() throws Exception {
        // On this runtime, the chosen accessor is the modern one.
        assertTrue(ReflectionAccessor.impl instanceof ModernReflectionAccessor);
        Field field = Secret.class.getDeclaredField("value");
        ReflectionAccessor.impl.makeAccessible(field);
        assertEquals(7, field.get(new Secret()));
    }

    @Test
    public void typeKeysCompareTypesByStructure() throws Exception {
        TypeKey first = new TypeKey(getClass().getField("first").getGenericType());
        TypeKey second = new TypeKey(getClass().getField("second").getGenericType());
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        assertNotEquals(first, new TypeKey(getClass().getField("numbers").getGenericType()));
        // A GenericArrayType whose component is String must equal the key for String[].class and
        // must resolve to that raw class.
        TypeKey array = new TypeKey(new GenericArrayType() {
            public Type getGenericComponentType() { return String.class; }
        });
        assertEquals(new TypeKey(String[].class), array);
        assertEquals(String[].class, array.rawType);
    }

    @Test
    public void progressAddsUp() {
        // The total is 200 starting from zero, and 150 followed by 50 reaches it exactly.
        ProgressTracker progress = new ProgressTracker(0, 200, 0);
        progress.advance(150);
        progress.advance(50);
        assertEquals(200, progress.done);
    }

    @Test
    public void cacheKeysAreGlideKeys() throws Exception {
        Key key = new MultiKey(3, new ObjectKey("v1"));
        assertEquals(key, new MultiKey(3, new ObjectKey("v1")));
        assertNotEquals(key, new MultiKey(4, new ObjectKey("v1")));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // EmptyKey adds nothing, so the expected digest starts directly with the MultiKey's bytes.
        EmptyKey.INSTANCE.updateDiskCacheKey(digest);
        key.updateDiskCacheKey(digest);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        // MultiKey(3, "v1") feeds its inner key's bytes "v1" first, then the number 3 as the four
        // big-endian bytes 0, 0, 0, 3.
        expected.update("v1".getBytes(Key.CHARSET));
        expected.update(new byte[] {0, 0, 0, 3});
        assertArrayEquals(expected.digest(), digest.digest());
    }
}

/**
 * Holds a private field set to 7, which the accessor test reads through reflection.
 */
final class Secret {
    private int value = 7;
}
