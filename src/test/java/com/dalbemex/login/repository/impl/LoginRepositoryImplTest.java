package com.dalbemex.login.repository.impl;

import com.dalbemex.TestServer;
import com.dalbemex.kernel.network.JsonParserException;
import com.dalbemex.kernel.network.RepositoryUtils;
import com.dalbemex.kernel.network.ResponseException;
import com.dalbemex.login.repository.bean.request.LoginRequest;
import com.dalbemex.login.repository.bean.response.LoginResult;
import com.dalbemex.tools.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginRepositoryImplTest {
    private final StandInServer server = TestServer.get();
    private final LoginRepositoryImpl repository = new LoginRepositoryImpl();

    private static LoginRequest request(String phone, String password) {
        LoginRequest r = new LoginRequest();
        r.setPhone(phone);
        r.setPassword(password);
        return r;
    }

    @Test
    public void registeredPhoneLogsInAndGetsToken() throws Throwable {
        // One hash is used for both registration and login, since the client sends the hash and
        // the server stores it as sent.
        String password = EncryptUtils.mD5Encrypt("secret2");
        String phone = RegisterRepositoryImplTest.register(new RegisterRepositoryImpl(), server, password);
        LoginResult result = TestServer.await(repository.login(request(phone, password)));
        assertEquals(phone, result.getPhone());
        // The returned token maps back, in server state, to the user with that phone.
        assertEquals(phone, server.state().userOfToken(result.getToken()).phone);
    }

    @Test
    public void wrongPasswordGives601() {
        Throwable e = TestServer.awaitError(repository.login(request("13800138000", EncryptUtils.mD5Encrypt("wrong"))));
        assertEquals(ResponseException.STATUS_USERORPWD_FAIL, ((ResponseException) e).baseResult.getStatus());
    }

    @Test
    public void unparsableReplyBecomesJsonParserException() {
        // A route answering a JSON array where a LoginResult object is expected makes parsing fail
        // with JsonParserException rather than a ResponseException.
        server.route("/api/test/array", call -> Arrays.asList(1, 2));
        Throwable e = TestServer.awaitError(RepositoryUtils.post("/api/test/array", request("1", "2"), LoginResult.class));
        assertTrue(e instanceof JsonParserException);
    }
}
