/*
 * Builds a form from two parallel arrays, the view ids to show and the request parameter each one
 * fills. On submit it turns them into a GET query to url. The server answers with a JSON array: an
 * empty one means refused, and otherwise the first object's user_username is stored in the
 * USER_LOGIN preferences, where ContentFragment reads it. RegisterActivity reuses the whole flow
 * by replacing these fields in its constructor, which runs before onCreate reads them.
 */
package com.telsator.kereskedo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.shop.common.Config;

import com.android.volley.toolbox.JsonArrayRequest;
import com.telsator.kereskedo.R;
import com.telsator.kereskedo.utils.AppController;

/** Logs in with a mobile and a password; on success MainActivity starts again, logged in. */
public class LoginActivity extends AppCompatActivity {

    /** The fields asked for, and the request parameter each one fills. */
    int[] fields = {R.id.mobile, R.id.password};
    /**
     * Must be as long as fields and in the same order, because submit pairs the two arrays by
     * index.
     */
    String[] params = {"user_username", "user_password"};
    /**
     * These are not final, so that a subclass constructor can replace them before onCreate and
     * submit read them.
     */
    String url = Config.LOGIN_URL;
    int title = R.string.nav_login;
    int refused = R.string.txt_login_failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(title);
        // Each listed field is made visible; fields that are not listed stay as the layout has
        // them, which lets one layout serve both forms.
        for (int field : fields) {
            findViewById(field).setVisibility(View.VISIBLE);
        }
        Button submit = findViewById(R.id.submit);
        submit.setText(title);
        submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        StringBuilder query = new StringBuilder(url);
        for (int i = 0; i < fields.length; i++) {
            String value = ((EditText) findViewById(fields[i])).getText().toString();
            // Stops at the first empty field, before any request is sent, so a single toast shows
            // and nothing reaches the server.
            if (value.isEmpty()) {
                Toast.makeText(this, R.string.txt_fill_all, Toast.LENGTH_SHORT).show();
                return;
            }
            // The first pair opens the query with ? and later pairs join with &. For example,
            // mobile 36201234567 and password a&b give
            // login?user_username=36201234567&user_password=a%26b.
            query.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(Uri.encode(value));
        }
        // Network errors are only logged, so the form stays open with no toast.
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(query.toString(), response -> {
            // An empty array is the refusal; any non-empty array counts as success, whatever its
            // objects hold.
            if (response.length() == 0) {
                Toast.makeText(this, refused, Toast.LENGTH_SHORT).show();
                return;
            }
            // Stores the username the server returned rather than the typed text. commit writes
            // synchronously, so the value is in place before the next activity starts.
            getSharedPreferences("USER_LOGIN", MODE_PRIVATE).edit()
                    .putString("mobile", response.optJSONObject(0).optString("user_username")).commit();
            // CLEAR_TOP closes any activities above an existing MainActivity in the task, and
            // finish removes this form in either case.
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }, error -> Log.i("Volley Error: ", "" + error)));
    }
}
