package com.dalbemex.mine.model.user;

import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.login.repository.bean.request.VerifyImageCodeResult;
import com.dalbemex.login.repository.bean.response.PictureVerifyCodeResult;
import com.dalbemex.login.repository.bean.response.SmsResultResponse;
import com.dalbemex.mine.repository.user.bean.request.AddUserRequest;
import com.dalbemex.mine.repository.user.bean.request.CertificcationRequest;
import com.dalbemex.mine.repository.user.bean.request.ForgetPwdRequest;
import com.dalbemex.mine.repository.user.bean.request.PassWordRequest;
import com.dalbemex.mine.repository.user.bean.request.SelectExistRequest;
import com.dalbemex.mine.repository.user.bean.response.FriendsListResponse;
import com.dalbemex.mine.repository.user.bean.response.QiniuResponse;
import com.dalbemex.mine.repository.user.bean.response.UserListResponse;

import rx.Observable;

/**
 * User account operations, each returned as an RxJava Observable. Calls that carry no payload use
 * BaseResult. Email, picture and SMS codes come in request and verify pairs: getEmailVerify then
 * verifyEmail, reqPictureVerificationCode then verificationImageCode, sendSMS then verifySMS.
 * Codes are Strings; openSecondAuth takes an int flag and resetPassWord an int type. getFriendsList
 * is paged with page and rows.
 */
public interface UserModel {
    /**
     * 用户信息
     *
     * @return
     */
    Observable<UserInfoResponse> getUserInfo();


    /**
     * 获取邮箱验证码
     *
     * @param email -用户填写的邮箱地址
     * @return
     */
    Observable<BaseResult> getEmailVerify(String email);

    /**
     * 验证邮箱验证码
     * @param email
     * @param code
     * @return
     */
    Observable<BaseResult> verifyEmail(String email,String code);

    /**
     * 设置找回邮箱
     *
     * @param email -用户填写的邮箱地址
     * @param code
     * @return
     */
    Observable<BaseResult> setVailEmail(String email, String code);


    /**
     * 获取图片验证码
     * @return
     */
    Observable<PictureVerifyCodeResult> reqPictureVerificationCode();

    /**
     * 验证图片图片验证码
     * @param result
     * @return
     */
    Observable<BaseResult> verificationImageCode(VerifyImageCodeResult result);

    /**
     * 发送短信验证码
     * @param region
     * @param phone
     * @param type
     * @return
     */
    Observable<SmsResultResponse> sendSMS(String region,String phone,String type);

    /**
     * 验证短信验证码
     * @param region
     * @param phone
     * @param code
     * @return
     */
    Observable<BaseResult> verifySMS(String region,String phone,String code);

    /**
     * 设置支付密码
     *
     * @return
     */
    Observable<BaseResult> setPayPass(String password);

    /**
     * 重置支付密码
     *
     * @return
     */
    Observable<BaseResult> resetPayPass(String password);


    /**
     * 开启二次验证
     * @param flag
     * @return
     */
    Observable<BaseResult>openSecondAuth(int flag);

    /**
     * 忘记登录密码
     *
     * @param forgetPwdRequest -重置密码请求实体
     * @param type
     * @return
     */
    Observable<BaseResult> resetPassWord(ForgetPwdRequest forgetPwdRequest, int type);

    /**
     * 密码重置
     *
     * @param passWordRequest
     * @return
     */
    Observable<BaseResult> modifyPassWord(PassWordRequest passWordRequest);

    /**
     * 用户退出登录
     *
     * @return
     */
    Observable<BaseResult> logout();


    /**
     * 添加子账户
     *
     * @param addUserRequest
     * @return
     */
    Observable<BaseResult> addSubaccount(AddUserRequest addUserRequest);

    /**
     * 已有的，认证,创建,编辑，账户
     *
     * @return
     */
    Observable<UserListResponse> account_list();


    /**
     * 认证
     *
     * @param certificcationRequest
     * @return
     */
    Observable<BaseResult> certificcation(CertificcationRequest certificcationRequest);


    /**
     * 好友列表
     *
     * @param page
     * @param rows
     * @return
     */
    Observable<FriendsListResponse> getFriendsList(int page, int rows);

    /**
     * 存在该账户
     *
     * @param request
     * @return
     */
    Observable<BaseResult> exist(SelectExistRequest request);

    /**
     * 从服务器获取token
     *
     * @return
     */
    Observable<QiniuResponse> getQiniuToken();
}
