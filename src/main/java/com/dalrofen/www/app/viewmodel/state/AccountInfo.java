package com.dalrofen.www.app.viewmodel.state;

import androidx.databinding.ObservableField;

/**
 * 设置页状态。
 */
public class AccountInfo {
  /**
   * 是否已设置密码。Starts false, so the password row offers setting one until the settings load.
   */
  public final ObservableField<Boolean> hasPassword = new ObservableField<>(false);
  /**
   * 手机号。
   */
  public final ObservableField<String> mobile = new ObservableField<>();
  /**
   * 姓名。
   */
  public final ObservableField<String> name = new ObservableField<>();
  /**
   * 缓存大小。
   */
  public final ObservableField<String> cacheSize = new ObservableField<>();
  /**
   * 设备号。
   */
  public final ObservableField<String> deviceToken = new ObservableField<>();
}
