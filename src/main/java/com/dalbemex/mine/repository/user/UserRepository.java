package com.dalbemex.mine.repository.user;

import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.login.repository.bean.request.SendSMSRequest;
import com.dalbemex.login.repository.bean.request.VerifyImageCodeResult;
import com.dalbemex.login.repository.bean.request.VerifySMSRequest;
import com.dalbemex.login.repository.bean.response.PictureVerifyCodeResult;
import com.dalbemex.login.repository.bean.response.SmsResultResponse;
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

/**
 * Contract for account, verification and profile calls. Every method returns an rx Observable, so
 * results arrive through that stream rather than as direct return values. Calls that only confirm
 * an action return BaseResult, and data queries return their own response types. getUserInfo,
 * reqPictureVerificationCode, account_list, getQiniuToken and logout take no argument. verifyEmail
 * and getEmileVerify take the same EmileVerifyRequest type. resetPassWord is the only method that
 * takes an extra int type next to its request.
 */
public interface UserRepository {

    /**
     * 获取UserInfo
     * @return
     */
    Observable<UserInfoResponse> getUserInfo();

    /**
     *发送短信
     * @param request
     * @return
     */
    Observable<SmsResultResponse> sendSMS(SendSMSRequest request);

    /**
     * 验证短信
     * @param request
     * @return
     */
    Observable<BaseResult> verificationSMS(VerifySMSRequest request);

    /**
     * 获取图片
     * @return
     */
    Observable<PictureVerifyCodeResult> reqPictureVerificationCode();

    /**
     * 验证图片验证码
     * @param request
     * @return
     */
    Observable<BaseResult> verificationImageCode(VerifyImageCodeResult request);

    /**
     * 忘记密码，修改密码
     * @param request
     * @param type
     * @return
     */
    Observable<BaseResult> resetPassWord(ForgetPwdRequest request, int type);

    /**
     * 校验邮箱
     * @param request
     * @return
     */
    Observable<BaseResult> verifyEmail(EmileVerifyRequest request);

    /**
     * 更换绑定手机号 或者 邮箱
     * @param request
     * @return
     */
    Observable<BaseResult> exist(SelectExistRequest request);

    /**
     * 获取验证邮箱
     * @param request
     * @return
     */
    Observable<BaseResult> getEmileVerify(EmileVerifyRequest request);

    /**
     * 设置验证邮箱
     * @param request
     * @return
     */
    Observable<BaseResult> setVailEmail(SetVailEmailRequest request);

    /**
     * 添加子账号
     * @param request
     * @return
     */
    Observable<BaseResult> addSubaccount(AddUserRequest request);

    /**
     * 查询子账户列表
     * @return
     */
    Observable<UserListResponse> account_list();

    /**
     * 获取七牛云token
     * @return
     */
    Observable<QiniuResponse> getQiniuToken();

    /**
     * 提交实名认证信息
     * @return
     */
    Observable<BaseResult> certificcation(CertificcationRequest request);

    /**
     * 退出登录操作
     * @return
     */
    Observable<BaseResult> logout();

    /**
     * 修改密码
     * @return
     */
    Observable<BaseResult> modifyPassWord(PassWordRequest request);

    /**
     * 设置支付密码
     * @return
     */
    Observable<BaseResult> setPayPass(SetPayPassRequest request);

    /**
     * 打开二次验证
     * @return
     */
    Observable<BaseResult> openSecondAuth(OpenSecondAuthRequest request);

    /**
     * 获取好友列表
     * @param request
     * @return
     */
    Observable<FriendsListResponse> getFriendsList(FriendsListRequest request);
}
