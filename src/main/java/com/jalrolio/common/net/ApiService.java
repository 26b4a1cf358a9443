/*
 * Declares the Retrofit contract for the lock service's HTTP API: each method maps to one endpoint
 * and returns an RxJava Observable of BaseResponse wrapping the parsed result type, or a raw
 * BaseResponse where no result is read. The calls cover SMS codes and accounts, families and
 * invitations, smart centers, locks with their users, fingerprints, cards, passwords and
 * authorities, plus open logs, upload credentials, version checks and feedback. Methods marked
 * @FormUrlEncoded send their @Field arguments as a form body, while @GET methods put @Query
 * arguments in the URL. Paths that begin with a slash resolve from the host root of the base URL,
 * and the few without one resolve relative to the base URL.
 */
package com.jalrolio.common.net;

import com.jalrolio.common.bean.Authority;
import com.jalrolio.common.bean.DealResult;
import com.jalrolio.common.bean.Family;
import com.jalrolio.common.bean.Invitation;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.bean.LockUserDeal;
import com.jalrolio.common.bean.OpenInfo;
import com.jalrolio.common.bean.SmartCenter;
import com.jalrolio.common.bean.UploadInfo;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.bean.Version;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Asks the server to send an SMS code; that code is what verify, register and resetPassword
     * later send back as sms_code.
     */
    @FormUrlEncoded
    @POST("/api/v1/sms/send")
    Observable<BaseResponse> sendSms(@Field("phone_number") String phone, @Field("oem_type") Integer oemType);

    @FormUrlEncoded
    @POST("/api/v1/sms/verify")
    Observable<BaseResponse> verify(@Field("phone_number") String phone, @Field("sms_code") String smsCode);

    /**
     * Register and login send the same device fields (os_type, oem_type, android_id, app_version,
     * push_channel_id), and register adds sms_code; Retrofit leaves out any boxed Integer field
     * whose value is null.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/register")
    Observable<BaseResponse<User>> register(@Field("phone_number") String phone, @Field("password") String password,
                                            @Field("sms_code") String smsCode, @Field("os_type") Integer osType,
                                            @Field("oem_type") Integer oemType, @Field("android_id") String androidId,
                                            @Field("app_version") String appVersion, @Field("push_channel_id") String pushChannelId);

    @FormUrlEncoded
    @POST("/api/v1/user/login")
    Observable<BaseResponse<User>> login(@Field("phone_number") String phone, @Field("password") String password,
                                         @Field("os_type") Integer osType,
                                         @Field("oem_type") Integer oemType, @Field("android_id") String androidId,
                                         @Field("app_version") String appVersion, @Field("push_channel_id") String pushChannelId);

    /**
     * A bare POST with no form fields, so the request has no parameters of its own.
     */
    @POST("/api/v1/user/signOut")
    Observable<BaseResponse> signOut();

    @GET("/api/v1/user/show")
    Observable<BaseResponse<User>> showUser();

    @GET("/api/v1/user/families")
    Observable<BaseResponse<List<Family>>> families();

    /**
     * Coordinates travel as strings, so the caller chooses their formatting and precision.
     */
    @FormUrlEncoded
    @POST("/api/v1/family/store")
    Observable<BaseResponse<Family>> createFamily(@Field("name") String name, @Field("province") String province
            , @Field("city") String city, @Field("district") String district, @Field("address") String address, @Field("longitude") String longitude, @Field("latitude") String latitude);


    @FormUrlEncoded
    @POST("/api/v1/family/update")
    Observable<BaseResponse<Family>> updateFamily(@Field("family_id") long familyId, @Field("name") String name);

    @FormUrlEncoded
    @POST("/api/v1/user/update")
    Observable<BaseResponse<User>> updateUser(@Field("name") String name, @Field("avatar_url") String avatarUrl, @Field("sex") int sex);

    /**
     * Carries the same device fields as login, but the device identifier is keyed device_id here
     * rather than android_id.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/updatePushChannelId")
    Observable<BaseResponse> updatePushChannelId(@Field("device_id") String deviceId, @Field("os_type") Integer osType, @Field("push_channel_id") String pushChannelId, @Field("app_version") String appVersion, @Field("oem_type") Integer oemType);

    @FormUrlEncoded
    @POST("/api/v1/user/updatePassword")
    Observable<BaseResponse<User>> updatePassword(@Field("old_password") String oldPassword, @Field("password") String newPassWord);

    /**
     * This path has no leading slash, so it resolves relative to the base URL instead of under
     * /api/v1.
     */
    @FormUrlEncoded
    @POST("user/updatePhoneNumber")
    Observable<BaseResponse> updatePhoneNumber(@Field("phone_number") String phone);

    @FormUrlEncoded
    @POST("/api/v1/user/resetPassword")
    Observable<BaseResponse> resetPassword(@Field("phone_number") String phone, @Field("new_password") String newPassword, @Field("sms_code") String code);

    @FormUrlEncoded
    @POST("/api/v1/invitation/store")
    Observable<BaseResponse<Invitation>> invitationStore(@Field("phone_number_to") String phone);

    @FormUrlEncoded
    @POST("/api/v1/user/updateNotifiable")
    Observable<BaseResponse> updateNotifiable(@Field("notifiable") Integer notifiable);

    @GET("/api/v1/invitation/list")
    Observable<BaseResponse<List<Invitation>>> invitationList();

    @FormUrlEncoded
    @POST("/api/v1/invitation/destroy")
    Observable<BaseResponse<Invitation>> destroyInvitation(@Field("invitation_id") long id);

    @FormUrlEncoded
    @POST("/api/v1/invitation/update")
    Observable<BaseResponse<Invitation>> updateInvitation(@Field("invitation_id") long id, @Field("status") long status);

    /**
     * The same /api/v2/lock/list endpoint backs three methods: unfiltered, filtered by
     * smart_center_id, and, in lockDetail, filtered by lock_id with the reply parsed as a single
     * Lock instead of a list.
     */
    @GET("/api/v2/lock/list")
    Observable<BaseResponse<List<Lock>>> list();

    @GET("/api/v2/lock/list")
    Observable<BaseResponse<List<Lock>>> list(@Query("smart_center_id") String centerId);

    @GET("/api/v2/lock/list")
    Observable<BaseResponse<Lock>> lockDetail(@Query("lock_id") String serialNumber);

    @GET("/api/v1/family/users")
    Observable<BaseResponse<List<User>>> familyUsers(@Query("family_id") long id);

    /**
     * The trailing slash stays in the path, so the request URL ends in "/" before its query
     * string.
     */
    @GET("/api/v1/family/smartcenters/")
    Observable<BaseResponse<List<SmartCenter>>> smartcenters(@Query("family_id") long id);

    @GET("/api/v1/family/show")
    Observable<BaseResponse<Family>> showFamily(@Query("family_id") long id);

    @FormUrlEncoded
    @POST("/api/v1/family/bindSmartCenter")
    Observable<BaseResponse> bindSmartCenter(@Field("family_id") long id, @Field("smart_center_id") String smartCenterId);

    @FormUrlEncoded
    @POST("/api/v1/family/dissolved")
    Observable<BaseResponse> dissolveFamily(@Field("family_id") long id);

    @FormUrlEncoded
    @POST("/api/v1/family/deleteUser")
    Observable<BaseResponse> deleteUser(@Field("family_id") long familyId, @Field("user_id") long userId);

    /**
     * The smart center's key is smartcenter_id here, while the smart center calls below use
     * smart_center_id.
     */
    @FormUrlEncoded
    @POST("/api/v2/lock/add")
    Observable<BaseResponse<Lock>> addLock(@Field("lock_id") String serialNumber, @Field("smartcenter_id") String smartCenterId);

    @FormUrlEncoded
    @POST("/api/v1/smartcenter/show")
    Observable<BaseResponse<SmartCenter>> showSmartCenter(@Field("smart_center_id") String id);

    @FormUrlEncoded
    @POST("/api/v1/smartcenter/setSmartCenterPairStatus")
    Observable<BaseResponse> setSmartCenterPairStatus(@Field("status_code") String statusCode, @Field("smart_center_id") String smartCenterId);

    @FormUrlEncoded
    @POST("/api/v1/smartcenter/update")
    Observable<BaseResponse<SmartCenter>> updateSmartCenter(@Field("smart_center_id") String smartCenterId, @Field("name") String centerName);

    @FormUrlEncoded
    @POST("/api/v1/smartcenter/reboot")
    Observable<BaseResponse> reboot(@Field("smart_center_id") String id);

    @FormUrlEncoded
    @POST("/api/v1/smartcenter/dissolve")
    Observable<BaseResponse> dissolveSmartCenter(@Field("smart_center_id") String id);

    @FormUrlEncoded
    @POST("/api/v2/lock/editLock")
    Observable<BaseResponse> editLock(@Field("lock_id") String serialNumber, @Field("name") String lockName);

    @FormUrlEncoded
    @POST("/api/v2/lock/delLock")
    Observable<BaseResponse> delLock(@Field("lock_id") String serialNumber);

    /**
     * Because userId is a boxed Long, a null value drops the user_id field from the form entirely.
     */
    @FormUrlEncoded
    @POST("/api/v2/lock/addLockUser")
    Observable<BaseResponse> addLockUser(@Field("lock_id") String serialNumber, @Field("nick_name") String nickName, @Field("user_id") Long userId);

    @FormUrlEncoded
    @POST("/api/v2/lock/openlock")
    Observable<BaseResponse> openLock(@Field("lock_id") String serialNumber, @Field("user_id") long userId);

    /**
     * addFinger and addLockCard send lockuser_id, but addQuickFinger and addQuickLockCard send the
     * same kind of parameter as user_id.
     */
    @FormUrlEncoded
    @POST("/api/v2/lock/addFinger")
    Observable<BaseResponse> addFinger(@Field("lock_id") String serialNumber, @Field("lockuser_id") long userId);

    @FormUrlEncoded
    @POST("/api/v2/lock/addQuickFinger")
    Observable<BaseResponse> addQuickFinger(@Field("lock_id") String serialNumber, @Field("user_id") long userId);

    @FormUrlEncoded
    @POST("/api/v2/lock/addQuickLockCard")
    Observable<BaseResponse> addQuickLockCard(@Field("lock_id") String serialNumber, @Field("user_id") long userId);

    /**
     * Only secType is a primitive and is always sent; any null String or Long argument, such as
     * the active and inactive times, is left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/v2/lock/addQuickLockSec")
    Observable<BaseResponse> addQuickLockSec(@Field("lock_id") String serialNumber, @Field("sec_password") String password, @Field("sec_type") int secType, @Field("sec_nic") String secName, @Field("user_id") Long userId, @Field("sec_prefix") String prefix, @Field("use_active_time") Long activeTime, @Field("use_inactive_time") Long inactiveTime);

    /**
     * The authority query takes an int role that filters which lock users come back.
     */
    @GET("/api/v2/lock/getLockUsers")
    Observable<BaseResponse<List<LockUserDeal>>> getLockUsers(@Query("lock_id") String serialNumber, @Query("authority") int role);

    @GET("/api/v2/lock/findLockUsers")
    Observable<BaseResponse<DealResult>> findLockUsers(@Query("lock_id") String serialNumber);

    @FormUrlEncoded
    @POST("/api/v2/lock/reset")
    Observable<BaseResponse> reset(@Field("lock_id") String serialNumber);

    /**
     * The client version goes in an HTTP header named version, while client goes in the form body;
     * the path is relative like feedback's.
     */
    @FormUrlEncoded
    @POST("cm/version/check")
    Observable<BaseResponse<Version>> versionCheck(@Header("version") String version, @Field("client") String client);

    @GET("/api/v2/lock/getLockUserAuth")
    Observable<BaseResponse<Authority>> getLockUserAuth(@Query("lock_id") String serialNumber);

    @FormUrlEncoded
    @POST("/api/v1/smartcenter/cleanpair")
    Observable<BaseResponse> clearPair(@Field("smart_center_id") String id);

    @GET("/api/v1/uploadInfo")
    Observable<BaseResponse<UploadInfo>> uploadInfo();

    @FormUrlEncoded
    @POST("/api/v2/lock/addLockCard")
    Observable<BaseResponse> addLockCard(@Field("lock_id") String serialNumber, @Field("lockuser_id") long userId);

    /**
     * Unlike openLock, which identifies the user, this call sends a password for the lock.
     */
    @FormUrlEncoded
    @POST("/api/v2/lock/open")
    Observable<BaseResponse> open(@Field("lock_id") String serialNumber, @Field("password") String password);

    @FormUrlEncoded
    @POST("/api/v1/smartcenter/updateFirmware")
    Observable<BaseResponse> updateFirmware(@Field("smart_center_id") String id, @Field("firmware_url") String firmwareUrl);

    /**
     * Both adding and removing an authority reply with a list of Authority objects.
     */
    @FormUrlEncoded
    @POST("/api/v2/lockAuth/addAuth")
    Observable<BaseResponse<List<Authority>>> addLockAuthority(@Field("user_id") long id, @Field("lock_id") String serialNumber);

    @GET("/api/v2/lockAuth/list")
    Observable<BaseResponse<List<Authority>>> listLockAuthority(@Query("lock_id") String serialNumber);

    @FormUrlEncoded
    @POST("/api/v2/lockAuth/rmAuth")
    Observable<BaseResponse<List<Authority>>> removeLockAuthority(@Field("user_id") long id, @Field("lock_id") String serialNumber);

    @FormUrlEncoded
    @POST("/api/v1/smartcenter/updateWifiConfig")
    Observable<BaseResponse> updateWifiConfig(@Field("wifi_name") String wifiName, @Field("wifi_password") String wifiPassword, @Field("smart_center_id") String serialNumber);

    /**
     * Keyed only by lockuser_id, with no lock_id field.
     */
    @FormUrlEncoded
    @POST("/api/v2/lock/addLockSec")
    Observable<BaseResponse> addLockSec(@Field("lockuser_id") long userId, @Field("password") String password);

    @FormUrlEncoded
    @POST("/api/v2/lock/adminPwdCfm")
    Observable<BaseResponse> adminPwdCfm(@Field("lock_id") String serialNumber, @Field("password") String password);

    @GET("/api/v2/lock/getLockUser")
    Observable<BaseResponse<LockUserDeal>> getLockUser(@Query("lockuser_id") long userId);

    /**
     * These form keys are camelCase (lockId, tempId, nickName) unlike the snake_case keys
     * elsewhere; the parameter lock_id fills lockId and userId fills tempId.
     */
    @FormUrlEncoded
    @POST("/api/v2/lock/editLockUser")
    Observable<BaseResponse> editLockUser(@Field("lockId") String lock_id, @Field("tempId") String userId, @Field("nickName") String nickName);

    @FormUrlEncoded
    @POST("/api/v2/lock/deleteLockUser")
    Observable<BaseResponse> deleteLockUser(@Field("lockuser_id") long id);

    @FormUrlEncoded
    @POST("/api/v2/lock/deleteFinger")
    Observable<BaseResponse> deleteFinger(@Field("lockfinger_id") long id);

    @FormUrlEncoded
    @POST("/api/v2/lock/deleteLockCard")
    Observable<BaseResponse> deleteLockCard(@Field("lockcard_id") long cardId);

    @FormUrlEncoded
    @POST("/api/v2/lock/bindLockUser")
    Observable<BaseResponse> bindLockUser(@Field("lockuser_id") long id, @Field("user_id") long userId);

    @FormUrlEncoded
    @POST("/api/v2/lock/deleteLockSec")
    Observable<BaseResponse> deleteLockSec(@Field("locksec_id") long id);

    @FormUrlEncoded
    @POST("/api/v2/lock/updateLockSec")
    Observable<BaseResponse> updateLockSec(@Field("locksec_id") long id, @Field("sec_prefix") String prefix, @Field("sec_password") String password, @Field("phone_number") String phone);

    /**
     * epochTime and page are primitives and always sent; endEpochTime is boxed, so passing null
     * leaves out the upper bound of the range.
     */
    @GET("/api/v2/lockLog/getInfo")
    Observable<BaseResponse<List<OpenInfo>>> getInfo(@Query("lock_id") String lock_id, @Query("epochTime") long epochTime, @Query("endEpochTime") Long endEpochTime, @Query("page") int page);

    @FormUrlEncoded
    @POST("/api/v1/user/updateLastFamilyId")
    Observable<BaseResponse<User>> updateLastFamilyId(@Field("last_family_id") long id);

    /**
     * A relative path like versionCheck's, so it resolves relative to the base URL.
     */
    @FormUrlEncoded
    @POST("cm/feedback")
    Observable<BaseResponse> feedback(@Field("content") String content, @Field("phone_number") String phone);
}
