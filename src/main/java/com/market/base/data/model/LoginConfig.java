package com.market.base.data.model;

/**
 * 登录(index)接口返回的 login 配置与闪屏广告
 * */
public class LoginConfig
{
  public String loginUrl;
  public String bindUrl;
  public String countryCode;
  public String supportUrl;
  public boolean googleLogin;
  public boolean googlePlay;
  public boolean guestLogin;
  public int music;
  public AdDownloadRequest splash;
  public String splashJson;
  public String cacheDirName;
  public String bootImageUrl;
  public String logoUrl;
  public String silentUpgrade;
  public String logToggle;
  public String pushToggle;
  public String upgradeToggle;
}
