package com.elvoria.platoamk;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the sign-in screens. It sets no content, so subclasses can request window features
 * before their own setContentView.
 */
public class BaseActivityTheme extends AppCompatActivity {
}
