// Stands in for an outside library's one-shot initialiser that ApplicationClass calls under its obfuscated name
// (h.e.a.a.a.h(Context)); the library can't be identified from the code and nothing else in the app uses it.
package h.e.a.a;

import android.content.Context;

public final class a {

    private a() {
    }

    public static void h(Context context) {
    }
}
