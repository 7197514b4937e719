package com.dalbemex.login.repository.impl;

import com.dalbemex.TestServer;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.ResponseException;
import com.dalbemex.login.repository.bean.request.RegisterRequest;
import com.dalbemex.login.repository.bean.request.SendSMSRequest;
import com.dalbemex.mine.repository.user.bean.request.SelectExistRequest;
import com.dalbemex.tools.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterRepositoryImplTest {
    private final StandInServer server = TestServer.get();
    private final RegisterRepositoryImpl repository = new RegisterRepositoryImpl();

    /** canRegister, SMS code, register; the server then holds the account with the password as sent. */
    static String register(RegisterRepositoryImpl repository, StandInServer server, String password) throws Throwable {
        // A fresh phone, so the existence check answers status 0 before any SMS or registration.
        String phone = TestServer.newPhone();
        SelectExistRequest exist = new SelectExistRequest();
        exist.setPhone(phone);
        assertEquals(0, TestServer.await(repository.exist(exist)).getStatus());
        SendSMSRequest sms = new SendSMSRequest();
        sms.setPhone(phone);
        sms.setRegion("86");
        sms.setType("REGISTER");
        assertNotNull(TestServer.await(repository.sendSMS(sms)));
        // The code is read back from the server for this phone, so registration uses exactly the
        // code it issued.
        BaseResult result = TestServer.await(repository.register(request(phone, password, server.smsCode(phone))));
        assertEquals(0, result.getStatus());
        return phone;
    }

    static RegisterRequest request(String phone, String password, String smsCode) {
        RegisterRequest r = new RegisterRequest();
        r.setPhone(phone);
        r.setNickname("tester");
        r.setPassword(password);
        r.setRegion("86");
        r.setSmsCode(smsCode);
        // Registering with invite code DEMO01 links the account to an inviter; the test below
        // expects inviterUid "10001" for it.
        r.setInviteCode("DEMO01");
        return r;
    }

    @Test
    public void newPhoneRegistersWithSmsCode() throws Throwable {
        String password = EncryptUtils.mD5Encrypt("secret1");
        String phone = register(repository, server, password);
        // The stored password equals the hash sent, showing the server keeps it unchanged.
        assertEquals(password, server.state().byPhone(phone).password);
        assertEquals("10001", server.state().byPhone(phone).inviterUid);
    }

    @Test
    public void secondRegistrationOfPhoneGets604() throws Throwable {
        String phone = register(repository, server, "pw");
        SelectExistRequest exist = new SelectExistRequest();
        exist.setPhone(phone);
        // Once registered, both the existence check and a second registration fail with status
        // 604.
        Throwable e = TestServer.awaitError(repository.exist(exist));
        assertEquals(604, ((ResponseException) e).baseResult.getStatus());
        e = TestServer.awaitError(repository.register(request(phone, "pw", server.smsCode(phone))));
        assertEquals(604, ((ResponseException) e).baseResult.getStatus());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        String phone = TestServer.newPhone();
        // A code the server never issued fails with STATUS_VERITY_FAIL and creates no user for the
        // phone.
        Throwable e = TestServer.awaitError(repository.register(request(phone, "pw", "000000")));
        assertEquals(ResponseException.STATUS_VERITY_FAIL, ((ResponseException) e).baseResult.getStatus());
        assertTrue(server.state().byPhone(phone) == null);
    }
}
