package com.raldanex.PJingQPGame.fkwsK;

public final class R {
  public static final class attr {
  }
  public static final class drawable {
    public static final int icon=0x7f020000;
  }
  public static final class id {
    public static final int cocos2dx_input_edittext_btn=0x7f070001;
    public static final int cocos2dx_input_edittext_edit=0x7f070002;
    public static final int myWebView=0x7f070000;
    public static final int progress=0x7f070004;
    public static final int progressBar=0x7f070003;
  }
  public static final class layout {
    public static final int area_alert=0x7f030000;
    public static final int cocos2dx_input_edittext=0x7f030001;
    public static final int download_activity=0x7f030002;
    public static final int main=0x7f030003;
    public static final int progress=0x7f030004;
  }
  public static final class plurals {
    public static final int hwpush_delete_tip=0x7f060000;
  }
  public static final class string {
    public static final int app_name=0x7f050016;
    public static final int arrive_notification_message=0x7f050028;
    public static final int cancel=0x7f050018;
    public static final int click_notification_message=0x7f050027;
    public static final int cloudpush_app_name=0x7f05000e;
    public static final int end_time=0x7f050023;
    public static final int hwpush_ability_value=0x7f050015;
    public static final int hwpush_cancel=0x7f05000b;
    public static final int hwpush_collect=0x7f050003;
    public static final int hwpush_collect_tip=0x7f050009;
    public static final int hwpush_collect_tip_known=0x7f05000a;
    public static final int hwpush_delete=0x7f050007;
    public static final int hwpush_deltitle=0x7f050004;
    public static final int hwpush_dialog_limit_message=0x7f050012;
    public static final int hwpush_dialog_limit_ok=0x7f050013;
    public static final int hwpush_dialog_limit_title=0x7f050011;
    public static final int hwpush_forward=0x7f050001;
    public static final int hwpush_goback=0x7f050000;
    public static final int hwpush_loading_title=0x7f050010;
    public static final int hwpush_msg_collect=0x7f050005;
    public static final int hwpush_msg_favorites=0x7f050006;
    public static final int hwpush_no_collection=0x7f05000d;
    public static final int hwpush_refresh=0x7f050002;
    public static final int hwpush_request_provider_permission=0x7f050014;
    public static final int hwpush_richmedia=0x7f05000f;
    public static final int hwpush_selectall=0x7f050008;
    public static final int hwpush_unselectall=0x7f05000c;
    public static final int ok=0x7f050017;
    public static final int pause_push=0x7f050020;
    public static final int recv_passthrough_message=0x7f050026;
    public static final int register_fail=0x7f050025;
    public static final int register_success=0x7f050024;
    public static final int resume_push=0x7f050021;
    public static final int set_accept_time=0x7f05001f;
    public static final int set_accept_time_fail=0x7f050036;
    public static final int set_accept_time_success=0x7f050035;
    public static final int set_account=0x7f05001b;
    public static final int set_account_fail=0x7f05002e;
    public static final int set_account_success=0x7f05002d;
    public static final int set_alias=0x7f050019;
    public static final int set_alias_fail=0x7f05002a;
    public static final int set_alias_success=0x7f050029;
    public static final int start_time=0x7f050022;
    public static final int subscribe_topic=0x7f05001d;
    public static final int subscribe_topic_fail=0x7f050032;
    public static final int subscribe_topic_success=0x7f050031;
    public static final int unset_account=0x7f05001c;
    public static final int unset_account_fail=0x7f050030;
    public static final int unset_account_success=0x7f05002f;
    public static final int unset_alias=0x7f05001a;
    public static final int unset_alias_fail=0x7f05002c;
    public static final int unset_alias_success=0x7f05002b;
    public static final int unsubscribe_topic=0x7f05001e;
    public static final int unsubscribe_topic_fail=0x7f050034;
    public static final int unsubscribe_topic_success=0x7f050033;
  }
  public static final class style {
    public static final int Transparent=0x7f040000;
    public static final int hwpush_NoActionBar=0x7f040001;
  }
}
