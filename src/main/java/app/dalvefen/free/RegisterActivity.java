/*
 * Screen that only inflates the activity_register layout and adds no behavior beyond the base
 * AppCompatActivity setup.
 */
package app.dalvefen.free;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }
}
