package com.alrivo.dictionary;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivo.lib.C2D2;
import com.gc.materialdesign.views.ButtonRectangle;

import java.util.ArrayList;

/**
 * Contact us: the e-mail, subject and message are checked, then posted to the web service.
 */
public class ActivityConus extends ActivityEnhanced implements View.OnClickListener {

    private EditText etEmail, etSubject, etMessage;
    private ButtonRectangle btnSend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set content view
        setContentView(R.layout.activity_conus);

        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.menu_contact_us);
        ((ImageView) findViewById(R.id.imgMenu)).setImageResource(R.drawable.ic_contact_us_white);

        etEmail = (EditText) findViewById(R.id.etEmail);
        etSubject = (EditText) findViewById(R.id.etSubject);
        etMessage = (EditText) findViewById(R.id.etMessage);
        etSubject.setTypeface(G.Diplomat);
        etMessage.setTypeface(G.Diplomat);

        btnSend = (ButtonRectangle) findViewById(R.id.btnSend);
        btnSend.setTextFontFamily(G.Diplomat);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String email = etEmail.getText().toString().trim();
        String subject = etSubject.getText().toString().trim();
        String message = etMessage.getText().toString().trim();

        if (email.length() == 0) {
            G.Toaster(R.string.contactUs_email_empty_error, 2, false);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            G.Toaster(R.string.contactUs_email_invalid_error, 2, false);
        } else if (subject.length() == 0) {
            G.Toaster(R.string.contactUs_subject_error, 2, false);
        } else if (message.length() == 0) {
            G.Toaster(R.string.contactUs_message_error, 2, false);
        } else {
            send(email, subject, message);
        }
    }

    private void send(String email, String subject, String message) {
        ArrayList<String> label = new ArrayList<>();
        label.add("contactUs");
        label.add("email");
        label.add("subject");
        label.add("message");

        ArrayList<String> value = new ArrayList<>();
        value.add("true");
        value.add(email);
        value.add(subject);
        value.add(message);

        // The button shows the sending text and takes no second tap until the reply comes.
        btnSend.setTexts(getString(R.string.contactUs_sending));
        btnSend.setEnabled(false);

        C2D2 service = new C2D2();
        service.label(label);
        service.value(value);
        service.url(G.URL_WS_SERVER).multiTime(false).listener(new C2D2.Listener() {
            @Override
            public void onDataReceive(String data, Boolean status) {
                btnSend.setTexts(getString(R.string.contactUs_send));
                btnSend.setEnabled(true);
                if (status) {
                    etSubject.setText("");
                    etMessage.setText("");
                    G.Toaster(R.string.contactUs_send_success, 2, true);
                } else {
                    G.Toaster(R.string.contactUs_send_failed, 2, false);
                }
            }
        });
        service.start();
    }

    @Override
    public void onBackPressed() {
        G.startActivity(ActivityHome.class, true);
    }
}
