// Stand-in for the colour picker's "ok" listener (stubs/, see README).
package a.a;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
