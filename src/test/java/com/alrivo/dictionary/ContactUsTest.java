/*
 * Robolectric tests of the contact-us screen. Host.standIn turns the contact service on or off,
 * and StandIn.requests logs each posted form. The send helper fills the three fields, taps send,
 * waits for the reply and returns the last toast. The tests check the posted form, which fields
 * are cleared or kept, and that invalid input never reaches the service.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import host.AppTestRunner;
import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandIn;

/** Contact us, posted to the stand-in's contact service. */
@RunWith(AppTestRunner.class)
public class ContactUsTest {

    private static final String EMAIL = "reader@mail.example";

    @Before
    public void standInUp() throws Exception {
        // The service answers in every test unless a test turns it off.
        Host.standIn(true);
    }

    private static String send(Activity contact, String email, String subject, String message) throws Exception {
        ((EditText) contact.findViewById(R.id.etEmail)).setText(email);
        ((EditText) contact.findViewById(R.id.etSubject)).setText(subject);
        ((EditText) contact.findViewById(R.id.etMessage)).setText(message);
        contact.findViewById(R.id.btnSend).performClick();
        // Send is disabled while a post is in flight, and it is enabled again after success or
        // failure, up to 5 seconds.
        Host.settleUntil(() -> contact.findViewById(R.id.btnSend).isEnabled(), 5000);
        return Steps.toast();
    }

    private static String field(Activity contact, int id) {
        return ((EditText) contact.findViewById(id)).getText().toString();
    }

    @Test
    public void messageReachesTheContactServiceOrFailsWhenItIsDown() throws Exception {
        Activity contact = Steps.menu(Host.launch(), R.id.llContactUs);
        assertEquals(contact.getString(R.string.contactUs_send_success), send(contact, EMAIL, "Missing word", "Please add \"journey\"."));
        // The log records the method, the address and the form fields as a map, so this proves all
        // three fields were posted.
        assertTrue(StandIn.requests().contains("POST http://ws.partner.example/ {contactUs=true, email=" + EMAIL
                + ", subject=Missing word, message=Please add \"journey\".}"));
        // Success clears the subject and the message.
        assertEquals("", field(contact, R.id.etSubject));
        assertEquals("", field(contact, R.id.etMessage));

        Host.standIn(false);
        // With the service down the post fails, the typed text stays, and the button gets its send
        // caption back.
        assertEquals(contact.getString(R.string.contactUs_send_failed), send(contact, EMAIL, "Again", "Hello"));
        assertEquals("Again", field(contact, R.id.etSubject));
        assertEquals(contact.getString(R.string.contactUs_send), ((TextView) contact.findViewById(R.id.btnSend)).getText().toString());
    }

    @Test
    public void eachFieldIsCheckedBeforeSending() throws Exception {
        Activity contact = Steps.menu(Host.launch(), R.id.llContactUs);
        // The request count is taken first, so the check at the end proves no failed check posted
        // anything.
        int asked = StandIn.requests().size();
        assertEquals(contact.getString(R.string.contactUs_email_empty_error), send(contact, " ", "Subject", "Message"));
        // An address with nothing after "@" is refused as invalid, not as empty.
        assertEquals(contact.getString(R.string.contactUs_email_invalid_error), send(contact, "reader@", "Subject", "Message"));
        assertEquals(contact.getString(R.string.contactUs_subject_error), send(contact, EMAIL, " ", "Message"));
        assertEquals(contact.getString(R.string.contactUs_message_error), send(contact, EMAIL, "Subject", ""));
        assertEquals(asked, StandIn.requests().size());
    }
}
