package com.dalrofen.www.app.viewmodel.main;

import androidx.databinding.ObservableField;

import com.dalrofen.www.app.model.Organ;

/**
 * 个人页状态。
 */
public class PersonalState {
  /**
   * 选中的机构。
   */
  public final ObservableField<Organ> chosenOrgan = new ObservableField<>();
  /**
   * 打码后的手机号。
   */
  public final ObservableField<String> mobile = new ObservableField<>();
  /**
   * 头像地址。
   */
  public final ObservableField<String> headUrl = new ObservableField<>();
  /**
   * 是否已登录；登录后显示内容，未登录显示提示。
   */
  public final ObservableField<Boolean> loggedIn = new ObservableField<>();
}
