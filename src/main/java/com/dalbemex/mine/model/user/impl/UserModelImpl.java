/*
 * Serves as the user-account view model by forwarding every method to one UserRepositoryImpl made
 * in the constructor and returning that repository's Observable unchanged. No subscription,
 * threading or error handling happens here, so callers must subscribe and handle errors
 * themselves. Some methods pass a caller-built request bean straight through. Others build the
 * bean from loose arguments first: verifySMS, sendSMS, the two email calls, the two pay-password
 * calls, openSecondAuth, setVailEmail and getFriendsList. As an AndroidViewModel it is built with
 * an Application and lives as long as its lifecycle owner.
 */
package com.dalbemex.mine.model.user.impl;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.login.repository.bean.request.SendSMSRequest;
import com.dalbemex.login.repository.bean.request.VerifyImageCodeResult;
import com.dalbemex.login.repository.bean.request.VerifySMSRequest;
import com.dalbemex.login.repository.bean.response.PictureVerifyCodeResult;
import com.dalbemex.login.repository.bean.response.SmsResultResponse;
import com.dalbemex.mine.model.user.UserModel;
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
import com.dalbemex.mine.repository.user.impl.UserRepositoryImpl;

import rx.Observable;

public class UserModelImpl extends AndroidViewModel implements UserModel {
    /**
     * Created once per view model and shared by every call, so whatever the repository holds lives
     * as long as this view model.
     */
    private UserRepository userRepository;

    /**
     * The repository is created eagerly here, so it exists before any interface method can be
     * called.
     */
    public UserModelImpl(@NonNull Application application) {
        super(application);
        userRepository = new UserRepositoryImpl();
    }

    @Override
    public Observable<UserListResponse> account_list() {
        return userRepository.account_list();
    }

    @Override
    public Observable<BaseResult> addSubaccount(AddUserRequest addUserRequest) {
        return userRepository.addSubaccount(addUserRequest);
    }

    @Override
    public Observable<BaseResult> exist(SelectExistRequest request) {
        return userRepository.exist(request);
    }
    @Override
    public Observable<BaseResult> logout() {
        return userRepository.logout();
    }
    @Override
    public Observable<BaseResult> modifyPassWord(PassWordRequest passWordRequest) {
        return userRepository.modifyPassWord(passWordRequest);
    }

    @Override
    public Observable<BaseResult> resetPassWord(ForgetPwdRequest request, int type) {
        // type is passed through untouched; what each value selects is decided by the repository,
        // not here.
        return userRepository.resetPassWord(request, type);
    }

    @Override
    public Observable<PictureVerifyCodeResult> reqPictureVerificationCode() {
        return userRepository.reqPictureVerificationCode();
    }

    @Override
    public Observable<BaseResult> verificationImageCode(VerifyImageCodeResult request) {
        return userRepository.verificationImageCode(request);
    }

    @Override
    public Observable<BaseResult>  verifySMS(String region, String phone, String code) {
        // The request is built from the three strings without checks, so null or empty values
        // reach the repository as they are; the repository method used is verificationSMS.
        VerifySMSRequest request=new VerifySMSRequest();
        request.setPhone(phone);
        request.setRegion(region);
        request.setCode(code);
        return userRepository.verificationSMS(request);
    }

    @Override
    public Observable<SmsResultResponse> sendSMS(String region, String phone, String type) {
        // type is copied into the request as a string; no check is made on which values are
        // accepted.
        SendSMSRequest request=new SendSMSRequest();
        request.setPhone(phone);
        request.setRegion(region);
        request.setType(type);
        return userRepository.sendSMS(request);
    }

    @Override
    public Observable<BaseResult> certificcation(CertificcationRequest request) {
        return userRepository.certificcation(request);
    }

    @Override
    public Observable<UserInfoResponse> getUserInfo() {
        return userRepository.getUserInfo();
    }

    @Override
    public Observable<BaseResult> getEmailVerify(String email) {
        // Only the email is set and the code field stays unset; verifyEmail reuses the same
        // EmileVerifyRequest bean but also fills in the code.
        EmileVerifyRequest request=new EmileVerifyRequest();
        request.setEmail(email);
        return userRepository.getEmileVerify(request);
    }

    @Override
    public Observable<BaseResult> verifyEmail(String email, String verify) {
        // Same bean as getEmailVerify, but sent to verifyEmail with the code the user entered.
        EmileVerifyRequest request=new EmileVerifyRequest();
        request.setEmail(email);
        request.setCode(verify);
        return userRepository.verifyEmail(request);
    }

    @Override
    public Observable<QiniuResponse> getQiniuToken() {
        return userRepository.getQiniuToken();
    }

    @Override
    public Observable<BaseResult> setPayPass(String password) {
        // Flag "1" is what tells this call apart from resetPayPass, which sends the same bean
        // through the same repository method with flag "2".
        SetPayPassRequest request=new SetPayPassRequest();
        request.setFlag("1");
        request.setPayPwd(password);
        return userRepository.setPayPass(request);
    }

    @Override
    public Observable<BaseResult> resetPayPass(String password) {
        SetPayPassRequest request=new SetPayPassRequest();
        // Same endpoint and bean as setPayPass; only the flag differs, "2" here.
        request.setFlag("2");
        request.setPayPwd(password);
        return userRepository.setPayPass(request);
    }

    @Override
    public Observable<BaseResult> openSecondAuth(int flag) {
        OpenSecondAuthRequest request=new OpenSecondAuthRequest();
        // flag is passed straight into the request with no range check.
        request.setOpenSecAuth(flag);
        return userRepository.openSecondAuth(request);
    }

    @Override
    public Observable<BaseResult> setVailEmail(String email, String code) {
        SetVailEmailRequest request=new SetVailEmailRequest();
        request.setEmail(email);
        request.setCode(code);
        return userRepository.setVailEmail(request);
    }

    @Override
    public Observable<FriendsListResponse> getFriendsList(int pageNo,int pageSize) {
        // Paging values are sent as given, with no bounds check, so a zero or negative page number
        // or size reaches the repository unchanged.
        FriendsListRequest request=new FriendsListRequest();
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        return userRepository.getFriendsList(request);
    }


}
