// Stand-in for the StyleableToast library, which no registry here serves: shows the text as a plain
// Toast and leaves the style aside.
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.widget.Toast;

public class StyleableToast {
    private final Toast toast;

    private StyleableToast(Context context, String text, int length) {
        toast = Toast.makeText(context, text, length);
    }

    public static StyleableToast makeText(Context context, String text, int length, int style) {
        return new StyleableToast(context, text, length);
    }

    public void show() {
        toast.show();
    }
}
