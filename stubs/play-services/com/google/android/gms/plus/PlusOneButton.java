// Stand-in for Google Play services' +1 button (a sign-in service, not rebuilt): a plain button
// showing "+1"; a click hands the listener an intent that views the URL.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button {

    /** Click listener: a(intent) gets the +1 intent. */
    public interface b {
        void a(Intent intent);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    /** Keeps the URL and the listener for the click. */
    public void a(final String url, final b listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.a(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
