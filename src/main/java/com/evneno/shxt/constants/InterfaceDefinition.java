/*
 * Server request addresses: each nested interface holds one PATH, formed as BASE_URL_TT + "/api/"
 * + a name. Screens pass a PATH to the network util and compare a reply's url with it to tell
 * their requests apart. The paths are built when this class initializes, so the property must be
 * set before the first use.
 */
package com.evneno.shxt.constants;

/** Addresses of the server's requests, all built from the one server address BASE_URL_TT. */
public class InterfaceDefinition {
    /** The server address; the Java system property shxt.server overrides it. */
    public static final String BASE_URL_TT = System.getProperty("shxt.server", "http://127.0.0.1:18686");

    /**
     * Because BASE_URL_TT comes from a method call, no PATH is a compile-time constant, so other
     * classes read it from this class at run time rather than copying it in.
     */
    public interface ICouponSearch { String PATH = BASE_URL_TT + "/api/CouponSearch"; }
    /**
     * Each name is different, so every PATH is unique and the url.equals comparisons tell the
     * requests apart.
     */
    public interface ICurrentAccount { String PATH = BASE_URL_TT + "/api/CurrentAccount"; }
    public interface ICurrentIn { String PATH = BASE_URL_TT + "/api/CurrentIn"; }
    public interface ICurrentOut { String PATH = BASE_URL_TT + "/api/CurrentOut"; }
    public interface IInvest { String PATH = BASE_URL_TT + "/api/Invest"; }
    public interface IGetBindCardInfo { String PATH = BASE_URL_TT + "/api/GetBindCardInfo"; }
    public interface IInvestRecord { String PATH = BASE_URL_TT + "/api/InvestRecord"; }
    public interface IModifyHead { String PATH = BASE_URL_TT + "/api/ModifyHead"; }
    public interface IModifyPass { String PATH = BASE_URL_TT + "/api/ModifyPass"; }
    public interface INoticeDetail { String PATH = BASE_URL_TT + "/api/NoticeDetail"; }
    public interface INoticeList { String PATH = BASE_URL_TT + "/api/NoticeList"; }
    public interface IBannerList { String PATH = BASE_URL_TT + "/api/BannerList"; }
    public interface IIndexProduct { String PATH = BASE_URL_TT + "/api/IndexProduct"; }
    public interface IPaymentDetails { String PATH = BASE_URL_TT + "/api/PaymentDetails"; }
    public interface IPlannerAccount { String PATH = BASE_URL_TT + "/api/PlannerAccount"; }
    public interface IPlannerCommission { String PATH = BASE_URL_TT + "/api/PlannerCommission"; }
    public interface IPlannerOpenAccount { String PATH = BASE_URL_TT + "/api/PlannerOpenAccount"; }
    public interface IPlannerRewardOut { String PATH = BASE_URL_TT + "/api/PlannerRewardOut"; }
    public interface IProductDetails { String PATH = BASE_URL_TT + "/api/ProductDetails"; }
    public interface IProductList { String PATH = BASE_URL_TT + "/api/ProductList"; }
    public interface IRechargeRecord { String PATH = BASE_URL_TT + "/api/RechargeRecord"; }
    public interface IRemoveBindCard { String PATH = BASE_URL_TT + "/api/RemoveBindCard"; }
    public interface IResetPass { String PATH = BASE_URL_TT + "/api/ResetPass"; }
    public interface ISendSMSCode { String PATH = BASE_URL_TT + "/api/SendSMSCode"; }
    public interface ISetPayPass { String PATH = BASE_URL_TT + "/api/SetPayPass"; }
    public interface ISingleInvestRecord { String PATH = BASE_URL_TT + "/api/SingleInvestRecord"; }
    public interface IUserInfo { String PATH = BASE_URL_TT + "/api/UserInfo"; }
    public interface IWithdrawApply { String PATH = BASE_URL_TT + "/api/WithdrawApply"; }
    public interface ILogin { String PATH = BASE_URL_TT + "/api/Login"; }
    public interface IRegister { String PATH = BASE_URL_TT + "/api/Register"; }
    public interface IModifyPhone { String PATH = BASE_URL_TT + "/api/ModifyPhone"; }
    public interface IBindCard { String PATH = BASE_URL_TT + "/api/BindCard"; }
    public interface IWithdrawRecord { String PATH = BASE_URL_TT + "/api/WithdrawRecord"; }
}
