/*
 * Turns each user and account operation of UserRepository into one HTTP call made through
 * RepositoryUtils. The call returns an rx Observable typed to the response class passed in. The
 * class keeps no state apart from the constant path suffixes, and each method just pairs a suffix
 * with an optional request body and a response type. Most calls are POSTs; logout, user info and
 * the Qiniu token use GET. Methods that take no request object use the overload without a body.
 */
package com.dalbemex.mine.repository.user.impl;

import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.RepositoryUtils;
import com.dalbemex.login.repository.bean.request.SendSMSRequest;
import com.dalbemex.login.repository.bean.request.VerifyImageCodeResult;
import com.dalbemex.login.repository.bean.request.VerifySMSRequest;
import com.dalbemex.login.repository.bean.response.PictureVerifyCodeResult;
import com.dalbemex.login.repository.bean.response.SmsResultResponse;
import com.dalbemex.mine.repository.user.UserRepository;
import com.dalbemex.mine.repository.user.bean.request.AddUserRequest;
import com.dalbemex.mine.repository.user.bean.request.CertificcationRequest;
import com.dalbemex.mine.repository.user.bean.request.EmileVerifyRequest;
import com.dalbemex.mine.repository.user.bean.request.ForgetPwdRequest;
import com.dalbemex.mine.repository.user.bean.request.FriendsListRequest;
import com.dalbemex.mine.repository.user.bean.request.OpenSecondAuthRequest;
import com.dalbemex.mine.repository.user.bean.request.PassWordRequest;
import com.dalbemex.mine.repository.user.bean.request.SelectExistRequest;
import com.dalbemex.mine.repository.user.bean.request.SetPayPassRequest;
import com.dalbemex.mine.repository.user.bean.request.SetVailEmailRequest;
import com.dalbemex.mine.repository.user.bean.response.FriendsListResponse;
import com.dalbemex.mine.repository.user.bean.response.QiniuResponse;
import com.dalbemex.mine.repository.user.bean.response.UserListResponse;

import rx.Observable;

public class UserRepositoryImpl implements UserRepository
{

    /**
     * Path suffixes handed to RepositoryUtils. Most begin with /bitgooseApi, but the two
     * forgot-password paths and the SMS send path do not. Any change to a shared prefix has to
     * leave those three as they are.
     */
    private static final String SUFFIX_ACCOUNT_LIST = "/bitgooseApi/api/account/account_list";
    private static final String SUFFIX_ADD_ACCOUNT = "/bitgooseApi/api/account/add_account";
    private static final String SUFFIX_EXIST = "/bitgooseApi/api/user/exits";
    private static final String SUFFIX_LOGOUT = "/bitgooseApi/api/user/logout";
    private static final String SUFFIX_MODIFY_PASS = "/bitgooseApi/api/user/reset_user_pwd";
    private static final String SUFFIX_NEW_LOGIN_PASSWORD = "/api/user/forgetPwd";
    private static final String SUFFIX_NEW_PAY_PASSWORD = "/api/my/forgetPayPassword";
    private static final String SUFFIX_SEND_SMS = "/api/common/mobile/code";
    private static final String SUFFIX_VERIFY_SMS = "/bitgooseApi/api/sms/verify_code";
    private static final String SUFFIX_PICTURE_VERIFY_CODE = "/bitgooseApi/api/verifyCode/img_code";
    private static final String SUFFIX_VERIFY_IMAGE_CODE = "/bitgooseApi/api/verifyCode/verify_img_code";
    private static final String SUFFIX_AUTH = "/bitgooseApi/api/user/certificcation";
    /**
     * Unlike the other suffixes this one is public, so code outside this class can refer to it,
     * and changing it affects those users as well.
     */
    public static final String SUFFIX_USER_INFO = "/bitgooseApi/api/user/userInfo";
    private static final String SUFFIX_Get_EMILE_VERIFY = "/bitgooseApi/api/email/send_mail";
    private static final String SUFFIX_EMILE_VERIFY = "/bitgooseApi/api/email/verify_email_code";
    private static final String SUFFIX_Get_QINIU_TOKEN = "/bitgooseApi/api/account/qiniu_token";
    private static final String SUFFIX_SET_PAY_PASS = "/bitgooseApi/api/user/set_pay_pwd";
    private static final String SUFFIX_OPEN_SECOND_AUTH = "/bitgooseApi/api/user/open_second_auth";
    private static final String SUFFIX_SET_VAIL_EMAIL = "/bitgooseApi/api/email/register_email";
    private static final String SUFFIX_GET_FRIENDS_DATA = "/bitgooseApi/api/user/getFriendsList";


    @Override
    public Observable<UserListResponse> account_list()
    {
        // POST with no request body; the reply is parsed as a UserListResponse.
        return RepositoryUtils.post(SUFFIX_ACCOUNT_LIST, UserListResponse.class);
    }

    @Override
    public Observable<BaseResult> addSubaccount(AddUserRequest request)
    {
        return RepositoryUtils.post(SUFFIX_ADD_ACCOUNT, request, BaseResult.class);
    }

    @Override
    public Observable<BaseResult> exist(SelectExistRequest request)
    {
        return RepositoryUtils.post(SUFFIX_EXIST, request, BaseResult.class);
    }

    @Override
    public Observable<BaseResult> logout()
    {
        // Logout is a GET with no body, and its result is a plain BaseResult.
        return RepositoryUtils.get(SUFFIX_LOGOUT, BaseResult.class);
    }

    @Override
    public Observable<BaseResult> modifyPassWord(PassWordRequest request)
    {
        return RepositoryUtils.post(SUFFIX_MODIFY_PASS, request, BaseResult.class);
    }

    @Override
    public Observable<BaseResult> resetPassWord(ForgetPwdRequest request, int type)
    {
        // The type picks the endpoint: 1 goes to the login-password reset and 2 to the
        // pay-password reset. Any other value, such as 0, 3 or -1, falls through to the
        // login-password path. For example, type 5 behaves exactly like type 1.
        if (type == 1)
        {
            return RepositoryUtils.post(SUFFIX_NEW_LOGIN_PASSWORD, request, BaseResult.class);
        } else if (type == 2)
        {
            return RepositoryUtils.post(SUFFIX_NEW_PAY_PASSWORD, request, BaseResult.class);
        } else
        {
            return RepositoryUtils.post(SUFFIX_NEW_LOGIN_PASSWORD, request, BaseResult.class);
        }
    }

    @Override
    public Observable<PictureVerifyCodeResult> reqPictureVerificationCode()
    {
        // The request has no body; the reply is parsed as PictureVerifyCodeResult.
        return RepositoryUtils.post(SUFFIX_PICTURE_VERIFY_CODE, PictureVerifyCodeResult.class);
    }

    @Override
    public Observable<BaseResult> verificationImageCode(VerifyImageCodeResult result)
    {
        // The VerifyImageCodeResult object, imported from the request bean package, is sent as the
        // POST body.
        return RepositoryUtils.post(SUFFIX_VERIFY_IMAGE_CODE, result,BaseResult.class);
    }

    @Override
    public Observable<SmsResultResponse> sendSMS(SendSMSRequest request)
    {
        // Unlike most calls here, the SMS send reply is parsed into SmsResultResponse instead of
        // BaseResult.
        return RepositoryUtils.post(SUFFIX_SEND_SMS, request,SmsResultResponse.class);
    }

    @Override
    public Observable<BaseResult> verificationSMS(VerifySMSRequest request)
    {
        return RepositoryUtils.post(SUFFIX_VERIFY_SMS, request, BaseResult.class);
    }

    @Override
    public Observable<BaseResult> certificcation(CertificcationRequest request)
    {
        return RepositoryUtils.post(SUFFIX_AUTH, request, BaseResult.class);
    }

    @Override
    public Observable<UserInfoResponse> getUserInfo()
    {
        // GET with no body; the reply is parsed into UserInfoResponse.
        return RepositoryUtils.get(SUFFIX_USER_INFO,UserInfoResponse.class);
    }

    @Override
    public Observable<BaseResult> getEmileVerify(EmileVerifyRequest request) {

        // getEmileVerify and verifyEmail take the same EmileVerifyRequest type and differ only in
        // the path they post to.
        return RepositoryUtils.post(SUFFIX_Get_EMILE_VERIFY,request,BaseResult.class);
    }

    @Override
    public Observable<BaseResult> verifyEmail(EmileVerifyRequest request) {

        return RepositoryUtils.post(SUFFIX_EMILE_VERIFY,request,BaseResult.class);
    }

    @Override
    public Observable<QiniuResponse> getQiniuToken() {
        // The Qiniu token is fetched by GET with no body and parsed into QiniuResponse.
        return RepositoryUtils.get(SUFFIX_Get_QINIU_TOKEN,QiniuResponse.class);
    }

    @Override
    public Observable<BaseResult> setPayPass(SetPayPassRequest request) {

        return RepositoryUtils.post(SUFFIX_SET_PAY_PASS,request,BaseResult.class);
    }

    @Override
    public Observable<BaseResult> openSecondAuth(OpenSecondAuthRequest request) {
        return RepositoryUtils.post(SUFFIX_OPEN_SECOND_AUTH,request,BaseResult.class);
    }

    @Override
    public Observable<BaseResult> setVailEmail(SetVailEmailRequest request) {
        return RepositoryUtils.post(SUFFIX_SET_VAIL_EMAIL,request,BaseResult.class);
    }

    @Override
    public Observable<FriendsListResponse> getFriendsList(FriendsListRequest request) {
        // Posts the FriendsListRequest as the body and parses the reply as FriendsListResponse.
        return RepositoryUtils.post(SUFFIX_GET_FRIENDS_DATA,request,FriendsListResponse.class);
    }
}
