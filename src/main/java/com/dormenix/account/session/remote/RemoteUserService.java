package com.dormenix.account.session.remote;

import com.dormenix.api.ApiClient;
import com.dormenix.common.Result;
import com.dormenix.database.user.UserInfoEntity;
import com.dormenix.model.api.BaseResp;
import com.dormenix.model.api.QuotaResponse;
import com.dormenix.model.api.TranslationQuotaResponse;
import com.dormenix.model.api.UserIdentitiesResponse;
import com.dormenix.model.api.UserInfoResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Remote side of the session: the signed-in user's profile, identities and quotas from the app's API.
 */
public class RemoteUserService {

    public Result<UserInfoEntity> getUserInfo() {
        Result<UserInfoResponse> result = execute(ApiClient.getInstance().getApiServer().getUserInfo());
        if (result instanceof Result.Error) {
            return new Result.Error<>(((Result.Error<UserInfoResponse>) result).error);
        }
        UserInfoResponse user = ((Result.Success<UserInfoResponse>) result).h;
        return new Result.Success<>(new UserInfoEntity(user.id, user.email, user.email_verified, user.account_state, user.nickname,
                user.picture, user.create_at, user.ext_id, user.nut_account_state, user.user_feature, user.phone_number,
                user.phone_verified, user.source));
    }

    public Result<List<UserIdentitiesResponse>> getUserIdentities() {
        return execute(ApiClient.getInstance().getApiServer().getUserIdentities());
    }

    public Result<TranslationQuotaResponse> getTranslationQuota() {
        return execute(ApiClient.getInstance().getApiServer().getUserTranslationQuota());
    }

    public Result<QuotaResponse> getLayoutQuota() {
        return execute(ApiClient.getInstance().getApiServer().getLayoutQuota());
    }

    public Result<QuotaResponse> getAiChatQuota() {
        return execute(ApiClient.getInstance().getApiServer().getAIChatQuota());
    }

    private static <T> Result<T> execute(Call<BaseResp<T>> call) {
        try {
            Response<BaseResp<T>> response = call.execute();
            BaseResp<T> body = response.body();
            if (!response.isSuccessful()) {
                return new Result.Error<>(new HttpException(response));
            }
            if (body == null || body.code != 200 || body.data == null) {
                return new Result.Error<>(new Exception(body == null ? null : body.msg));
            }
            return new Result.Success<>(body.data);
        } catch (Exception e) {
            return new Result.Error<>(e);
        }
    }
}
