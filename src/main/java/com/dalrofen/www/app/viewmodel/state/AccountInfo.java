package com.dalrofen.www.app.viewmodel.state;

import androidx.databinding.ObservableField;

/**
 * 设置页状态。
 */
public class AccountViewState {
  /**
   * 是否已设置密码。Starts false, so the password row offers setting one until the settings load.
   */
  public final ObservableField<Boolean> actionOnOff = new ObservableField<>(false);
  /**
   * 手机号。
   */
  public final ObservableField<String> text = new ObservableField<>();
  /**
   * 姓名。
   */
  public final ObservableField<String> detail = new ObservableField<>();
  /**
   * 缓存大小。
   */
  public final ObservableField<String> summary = new ObservableField<>();
  /**
   * 设备号。
   */
  public final ObservableField<String> title = new ObservableField<>();
}
