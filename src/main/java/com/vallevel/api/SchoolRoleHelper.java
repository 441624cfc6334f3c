/*
 * Sends a username and password as JSON to the account school-roles endpoint and narrows the reply
 * to one school id and one role name, which it hands back through a callback. getData checks the
 * input, posts the request and keeps only roles in the allow-list. If exactly one school with one
 * role is left, it reports that pair through onSelect. Otherwise it calls onSuccess with the raw
 * reply, then posts a modal dialog with two linked spinners to the main thread. Failures go to
 * onFailure with numeric codes. The open dialog is kept in mDialog, so a later dialog closes any
 * earlier one still showing.
 */
package com.vallevel.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.vallevel.api.callback.CommCallBackWithErrorCode;
import com.vallevel.core.ActivityHelper;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.ApiConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivityCallbacks;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.HttpResponseHandler;
import com.vallevel.domain.LoginRequest;
import com.vallevel.domain.UserInfo;
import com.vallevel.standard.activity.ResourceIds.DrawableIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.vallevel.standard.activity.ResourceIds.LayoutIds;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRoleHelper
{
    /**
     * The activity that owns any dialog and supplies string resources, the main looper and the
     * request context.
     */
    private Activity mContext;
    /**
     * Set only when the activity implements BaseActivityCallbacks; otherwise it stays null, so
     * every message call checks it first.
     */
    private ActivityHelper mBaseHelper;
    /**
     * Role names from the server are lower-cased before lookup, so entries here must be lower case
     * to match.
     */
    private List<String> allowRoles = new ArrayList<String>();

    public SchoolRoleHelper(Activity context)
    {
        mContext = context;
        // Bound to the activity's main looper so the HTTP response handler can post onSelect and
        // dialog creation onto the UI thread.
        mHandler = new Handler(context.getMainLooper());

        if (mContext instanceof BaseActivityCallbacks)
        {
            mBaseHelper = ((BaseActivityCallbacks) mContext).getBaseHelper();
        }


        allowRoles.add("student");
        allowRoles.add("teacher");
        allowRoles.add("schoolpublicaccount");
    }

    private Handler mHandler;

    /**
     * Holds the dialog that is showing, if any; it is dismissed and nulled at the start of
     * showChooseDialog, on a valid OK, and on Cancel.
     */
    AlertDialog mDialog ;

    /**
     * Builds the school and role picker from the filtered list and finishes through
     * callBack.onSelect, through onCancel for cancel-aware callbacks, or through onFailure(1007)
     * when no dialog can be shown.
     */
    private void showChooseDialog(final List<UserInfo> roleList, final boolean roleEmptyError, final SchoolRoleHelper.ResultCallBackWithErrorCode<String> callBack)
    {
        try
        {
            // Closes any earlier picker so only one dialog holds the shared mDialog reference.
            if (mDialog != null)
            {
                mDialog.dismiss();
                mDialog = null;
            }

            // A finishing activity cannot host a dialog, so the caller gets code 1007 with an
            // empty message.
            if (mContext.isFinishing() || roleList == null)
            {
                if (callBack != null)
                    callBack.onFailure(1007, 0, "");
                return;
            }


            mDialog = new AlertDialog.Builder(mContext).create();
            // The dialog is shown before its content view is replaced, and its views are then
            // looked up through its window.
            mDialog.show();
            // Back and outside touches cannot close it; only the OK and Cancel buttons dismiss it.
            mDialog.setCancelable(false);

            Window window = mDialog.getWindow();


            mDialog.setContentView(LayoutIds.dialog_school_role);

            List<UserInfo> tempList = new ArrayList<>();

            if (roleList != null)
                tempList = roleList;

            final Spinner schoolSpinner = (Spinner) window.findViewById(ViewIds.schoolSpinner);

            //设置spinner 中的adapters
            final ArrayAdapter<UserInfo> schoolAdapter = new CustomArrayAdapter<>(mContext, LayoutIds.custom_simple_spinner_item, tempList);
            schoolAdapter.setDropDownViewResource(LayoutIds.custom_simple_spinner_dropdown_item);
            schoolSpinner.setAdapter(schoolAdapter);

            final Spinner roleSpinner = (Spinner) window.findViewById(ViewIds.roleSpinner);

            // Each school selection rebuilds the role spinner from that school's filtered roles,
            // so the roles on offer always belong to the selected school.
            schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @SuppressWarnings("unchecked")
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    List<String> tempList = new ArrayList<>();
                    // An out-of-range position gives an empty role list instead of reading past
                    // the adapter.
                    if (position >= 0 && position < schoolAdapter.getCount())
                    {
                        tempList.addAll((schoolAdapter).getItem(position).getRoleList());
                    }

                    ((CustomArrayAdapter) schoolSpinner.getAdapter()).selIndex = position;
                    //设置spinner 中的adapters
                    CustomArrayAdapter<String> roleAdapter = new CustomArrayAdapter<>(mContext, LayoutIds.custom_simple_spinner_item, tempList);
                    roleAdapter.setDropDownViewResource(LayoutIds.custom_simple_spinner_dropdown_item);
                    roleSpinner.setAdapter(roleAdapter);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });


            roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @SuppressWarnings("unchecked")
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    ((CustomArrayAdapter) roleSpinner.getAdapter()).selIndex = position;

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });


            // OK checks the school first and then the role; if either is missing it shows a
            // message and leaves the dialog open.
            window.findViewById(ViewIds.btnOK).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Object schoolOb = schoolSpinner.getSelectedItem();
                    if (schoolOb == null)
                    {
                        if (mBaseHelper != null)
                            mBaseHelper.showMessageWithCode(mContext.getString(StringIds.school_role_empty_school), 1);
                        return;
                    }

                    Object roleOb = roleSpinner.getSelectedItem();
                    if (roleOb == null)
                    {
                        if (mBaseHelper != null)
                            mBaseHelper.showMessageWithCode(mContext.getString(StringIds.school_role_empty_role), 1);
                        return;
                    }

                    // The dialog is dismissed before the callback runs, so the callback may start
                    // a new picker.
                    mDialog.dismiss();
                    mDialog = null;
                    if (callBack != null)
                    {
                        // The casts match what the adapters hold: UserInfo items for schools and
                        // String role names for roles.
                        callBack.onSelect(((UserInfo) schoolOb).getId(), (String) roleOb);
                    }

                }
            });

            window.findViewById(ViewIds.btnCancel).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mDialog.dismiss();
                    mDialog = null;
                    // Plain ResultCallBackWithErrorCode callers hear nothing on cancel; only the
                    // cancel-aware subinterface gets onCancel.
                    if (callBack != null && callBack instanceof ResultCallBackWithCancelErrorCode)
                    {
                        (((ResultCallBackWithCancelErrorCode) callBack)).onCancel();
                    }
                }
            });

        }
        catch (Exception ex)
        {
        }
    }


    /**
     * Calls the full overload with an empty schoolId, which turns off the school filter.
     */
    public void getData(final boolean isFromPrepareOnly, final String username, final String password, final SchoolRoleHelper.ResultCallBackWithErrorCode<String> callBack)
    {
        this.getData(isFromPrepareOnly, username, password, "", callBack);
    }


    /**
     * Checks the input, then posts the credentials. Errors found before the request report 1001
     * for an empty username, 1009 for an empty password and 1007 when the body cannot be built.
     */
    public void getData(final boolean isFromPrepareOnly, final String username, final String password, final String schoolId, final SchoolRoleHelper.ResultCallBackWithErrorCode<String> callBack)
    {
        if (username.isEmpty())
        {
            if (callBack != null)
                callBack.onFailure(1001, 0, mContext.getString(StringIds.login_error_username_msg));
            return;
        }

        if (TextUtils.isEmpty(password))
        {
            if (callBack != null)
                callBack.onFailure(1009, 0, mContext.getString(StringIds.login_error_msg_password));
            return;
        }

        // A prepare-only call uses the fixed ApiConfig base URL; otherwise the application's base
        // URL for this context is used.
        String uri = (isFromPrepareOnly ? ApiConfig.baseUrl : (AppUtils.hasText(EQLApplication.getInstance().getServerHost()) ? EQLApplication.getInstance().getBaseUrl(mContext) : EQLApplication.getInstance().getBaseUrl(mContext))) + "api/account/schoolRoles";

        ApiClient2 apiClient2 = new ApiClient2(this.mContext);
        // 15-second timeout and no progress indicator; the caller's UI decides what to show while
        // waiting.
        apiClient2.setTimeout(15000);
        apiClient2.setUrlEncoding(false);
        apiClient2.setShowProgress(false);


        StringEntity stringEntity = null;
        try
        {

            LoginRequest loginInfo = new LoginRequest();
            loginInfo.setUsername(username);
            loginInfo.setPassword(password);
            // The body is the JSON form of a LoginRequest holding the username and password,
            // encoded as UTF-8.
            stringEntity = new StringEntity(AppUtils.toJson(loginInfo), "UTF-8");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // A serialization failure leaves the entity null, which is reported as 1007.
        if (stringEntity == null)
        {
            if (callBack != null)
                callBack.onFailure(1007, 0, "");
            return;
        }

        apiClient2.postEntity(this.mContext, uri, stringEntity, "application/json", new HttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes)
            {
                try
                {
                    String response = "";

                    // With no callback, nothing is parsed or shown.
                    if (callBack != null)
                    {

                        if (bytes != null)
                        {
                            response = new String(bytes);
                        }

                        // A missing body is parsed as an empty string; a null parse result is
                        // replaced by an empty list.
                        List<UserInfo> userInfoList = AppUtils.fromJson(response, new TypeToken<List<UserInfo>>()
                        {
                        }.getType());

                        if (userInfoList == null)
                            userInfoList = new ArrayList<>();

                        // Notes whether the server sent any entries before filtering, so "no
                        // supported role" can be told apart from "no data".
                        boolean hasData = userInfoList.size() > 0;


                        /**
                         * 过滤无效的 roles
                         */
                        final List<UserInfo> tempUserInfoList = new ArrayList<>();
                        // Keeps each school that has at least one allowed role and replaces its
                        // role list in place. Example: ["Teacher","Parent"] becomes ["Teacher"],
                        // with the original case kept.
                        for (UserInfo userInfo : userInfoList)
                        {
                            List<String> roles = new ArrayList<String>();

                            for (String r : userInfo.getRoleList())
                            {
                                if (allowRoles.contains(r.toLowerCase()))
                                {
                                    roles.add(r);
                                }
                            }

                            if (roles.size() > 0)
                            {
                                userInfo.setRoleList(roles);
                                tempUserInfoList.add(userInfo);
                            }

                        }

                        //如果有数据， 但是过滤角色后， 无数据， 提示角色不支持
                        boolean roleEmptyError = hasData && tempUserInfoList.size() <= 0;

                        if (tempUserInfoList.size() <= 0)
                        {
                            if (callBack != null)
                            {
                                if (roleEmptyError)
                                {
                                    callBack.onFailure(1003, 0, AppUtils.getString(StringIds.login_role_error, mContext));
                                }
                                else
                                {
                                    callBack.onFailure(1007, 0, "");
                                }

                            }
                        }
                        else
                        {

                            //如果存在schoolId
                            if (!TextUtils.isEmpty(schoolId))
                            {

                                // Keeps only schools whose id matches schoolId, ignoring case; if
                                // none match, the caller gets 1012 and no dialog.
                                List<UserInfo> userInfo_list = new ArrayList<>();
                                for (UserInfo userInfo : tempUserInfoList)
                                {
                                    if (userInfo.getId().equalsIgnoreCase(schoolId) == false)
                                        continue;

                                    userInfo_list.add(userInfo);
                                }

                                tempUserInfoList.clear();
                                tempUserInfoList.addAll(userInfo_list);

                                if (tempUserInfoList.size() <= 0)
                                {
                                    callBack.onFailure(1012, 0, "");
                                    return;
                                }
                            }

                            // Example: one school whose roles are ["student"] skips the dialog and
                            // onSuccess, and goes straight to onSelect(id, "student").
                            boolean singleRole = tempUserInfoList.size() == 1 && tempUserInfoList.get(0).getRoleList().size() == 1;

                            if (singleRole)
                            {
                                mHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        callBack.onSelect(tempUserInfoList.get(0).getId(), tempUserInfoList.get(0).getRoleList().get(0));
                                    }
                                });

                            }
                            else
                            {
                                // onSuccess gets the unfiltered reply text; the final choice then
                                // comes later through onSelect or onCancel from the dialog.
                                callBack.onSuccess(statusCode, response);

                                mHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        showChooseDialog(tempUserInfoList, roleEmptyError, callBack);
                                    }
                                });
                            }


                        }

                    }
                }
                catch (Exception ex)
                {
                    // Any exception while parsing or filtering is reported as 1007.
                    if (callBack != null)
                    {
                        callBack.onFailure(1007, 0, "");
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) throws JSONException
            {
                // Tries to read "message" and an optional "code" from a JSON error body; if the
                // body cannot be parsed, they stay "" and 0.
                String message = "";
                int code = 0;
                try
                {
                    String response = new String(bytes);
                    JSONObject json = new JSONObject(response);
                    message = json.getString("message");
                    if (json.has("code"))
                    {
                        code = json.getInt("code");
                    }
                }
                catch (Exception ex)
                {

                }

                if (callBack != null)
                {
                    // Status 0 or 408 maps to 1002; otherwise an empty message gives 1006 and a
                    // present one gives 1009. Example: 401 with {"message":"x","code":5} gives
                    // onFailure(1009, 5, "x").
                    callBack.onFailure((i == 0 || i == 408) ? 1002 : (("".equals(message) ? 1006 : 1009)), code, message);
                }

            }
        });
    }

    /**
     * Replaces the whole allow-list; passing null leaves it empty, so later replies lose every
     * role and end in 1003 or 1007.
     */
    public void setAllowRoles(List<String> roleList)
    {
        allowRoles.clear();
        if (roleList != null)
            allowRoles.addAll(roleList);
    }


    /**
     * 选择角色回调类
     *
     * @param <T>
     */
    public interface ResultCallBackWithErrorCode<T> extends CommCallBackWithErrorCode<T>
    {
        /**
         * Called with the chosen school id and the role name, either straight from getData or from
         * the dialog's OK button.
         */
        void onSelect(String schoolId, String roleName);
    }


    /**
     * 带取消功能的回调类
     *
     * @param <T>
     */
    public interface ResultCallBackWithCancelErrorCode<T> extends ResultCallBackWithErrorCode<T>
    {
        /**
         * Only called when the user presses Cancel in the picker dialog.
         */
        void onCancel();
    }

    //自定义Adapter
    public static class CustomArrayAdapter<T> extends ArrayAdapter<T>
    {
        /**
         * Index of the row to highlight in the drop-down; the spinners' selection listeners set
         * it.
         */
        public int selIndex = 0;

        public CustomArrayAdapter(Context context, int resource)
        {
            super(context, resource);
        }

        public CustomArrayAdapter(Context context, int resource, int textViewResourceId)
        {
            super(context, resource, textViewResourceId);
        }

        public CustomArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects)
        {
            super(context, resource, textViewResourceId, objects);
        }

        public CustomArrayAdapter(Context context, int resource, int textViewResourceId, T[] objects)
        {
            super(context, resource, textViewResourceId, objects);
        }

        public CustomArrayAdapter(Context context, int resource, List<T> objects)
        {
            super(context, resource, objects);
        }

        public CustomArrayAdapter(Context context, int resource, T[] objects)
        {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            View view = super.getDropDownView(position, convertView, parent);

            if (view != null)
            {
                // Only the row at selIndex gets the blue border. Every other row gets a
                // transparent background, so recycled views do not keep an old highlight.
                view.setBackgroundResource(position == selIndex ? DrawableIds.bg_border_color_blue : DrawableIds.transparent);
            }

            return view;
        }
    }

}
