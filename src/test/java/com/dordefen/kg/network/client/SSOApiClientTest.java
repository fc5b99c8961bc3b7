package com.dordefen.kg.network.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dordefen.kg.entity.ConvertResponse;
import com.dordefen.kg.entity.iovcheck.IOVCheckResponse;
import com.dordefen.kg.network.entity.UserInfo;
import com.dordefen.kg.ui.account.LoginParameter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.KgServer;

/** The member calls of the sign-in screens, against the stand-in server the setting kg.server points at. */
@RunWith(RobolectricTestRunner.class)
public class SSOApiClientTest {
    private KgServer server;
    private final SSOApiClient client = new SSOApiClient(KGClientCreator.getNormalClient());

    @Before
    public void startServer() throws Exception {
        server = KgServer.start(0);
        System.setProperty(KGClientCreator.SERVER, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(KGClientCreator.SERVER);
        KgServer.stop();
    }

    private static LoginParameter parameter(String phone, String password) {
        LoginParameter parameter = new LoginParameter();
        parameter.phone = phone;
        parameter.newPassword = password;
        return parameter;
    }

    private String login(String phone, String password) {
        ConvertResponse<String> response = client.login(parameter(phone, password)).blockingGet();
        assertTrue(response.Sysmsg, response.isSuccess());
        return response.data;
    }

    @Test
    public void loginNeedsTheRightPasswordAndGivesTheAccount() {
        assertEquals(400, client.login(parameter("0912345678", "abc99999")).blockingGet().Syscode);

        UserInfo account = client.getAccountInfo(login("0912345678", "abc12345")).blockingGet().data;
        assertEquals("0912345678", account.phone);
        assertEquals(3, account.scootersEM.size());
        assertTrue(account.scootersEM.get(0).isKGMeter());
        assertTrue(account.scootersEM.get(1).isEZMeter());
        assertTrue(account.scootersEM.get(2).isEZ2Meter());
    }

    @Test
    public void iovCheckTellsWhichPageFollows() {
        IOVCheckResponse member = client.iovCheck("0912345678").blockingGet();
        assertTrue(member.IsIOV && member.PasswordSet && member.hasScooterInfo);
        IOVCheckResponse firstTime = client.iovCheck("0922333444").blockingGet();
        assertTrue(firstTime.hasScooterInfo);
        assertFalse(firstTime.PasswordSet);
        assertFalse(client.iovCheck("0933000111").blockingGet().hasScooterInfo);
    }

    @Test
    public void smsCodeSetsTheFirstPassword() {
        LoginParameter parameter = parameter("0922333444", "first2026");
        assertTrue(client.getAndCheckPhoneAuthCode(parameter).blockingGet().isAuthSuccess());
        parameter.hasPasswordSet = true;
        parameter.authCode = "x" + server.lastSmsCode("0922333444");
        assertEquals(400, client.getAndCheckPhoneAuthCode(parameter).blockingGet().Syscode);

        parameter.authCode = server.lastSmsCode("0922333444");
        assertEquals(200, client.getAndCheckPhoneAuthCode(parameter).blockingGet().Syscode);
        assertFalse(parameter.hasPasswordSet);
        assertTrue(client.changePassword(parameter).flatMap(r -> client.login(parameter)).blockingGet().isSuccess());
    }

    @Test
    public void expiredOrRevokedTokenGives401() {
        String revoked = login("0912345678", "abc12345");
        assertTrue(client.logout(revoked).blockingGet().isSuccess());
        assertEquals(401, client.getAccountInfo(revoked).blockingGet().Syscode);

        String expiring = login("0912345678", "abc12345");
        server.advanceClock(25 * 3600_000L);
        assertEquals(401, client.getAccountInfo(expiring).blockingGet().Syscode);
    }
}
