/*
 * Declares the app's calls to its back-end web API as a Retrofit 1 interface; a RestAdapter
 * generates the implementation, and each method maps to the GET or POST path in its annotation.
 * Every method returns void and takes a Callback last, so the request runs asynchronously and the
 * converted result, or the error, arrives in that callback. @Query arguments become URL query
 * parameters, and @Body objects are serialized as the request body. The endpoints cover company
 * and site selection, login, stations, material inward, quality issues, shortages, internal
 * issues, HRMS check-in and check-out, and quality status.
 */
package com.cyrobex.shortages.ApiService;

import com.cyrobex.shortages.Model.AppUpdateBody;
import com.cyrobex.shortages.Model.AppUpdateResponse;
import com.cyrobex.shortages.Model.BodyQualityStatusEntry;
import com.cyrobex.shortages.Model.ChangePasswordResponse;
import com.cyrobex.shortages.Model.GetLocalODSecurityCheckInList;
import com.cyrobex.shortages.Model.GetLocalODSecurityCheckOutList;
import com.cyrobex.shortages.Model.GetSitesHrms;
import com.cyrobex.shortages.Model.Inward_QC.ASNList;
import com.cyrobex.shortages.Model.Inward_QC.ASNSupplierList;
import com.cyrobex.shortages.Model.Inward_QC.Asn_List_Records;
import com.cyrobex.shortages.Model.Inward_QC.ViewEntrieslist;
import com.cyrobex.shortages.Model.ItemList;
import com.cyrobex.shortages.Model.MainModel.AccountingResponse;
import com.cyrobex.shortages.Model.MainModel.ChildPartNo;
import com.cyrobex.shortages.Model.MainModel.CompanyList;
import com.cyrobex.shortages.Model.MainModel.ConcernInsertSendBody;
import com.cyrobex.shortages.Model.MainModel.ConcernPendingBody;
import com.cyrobex.shortages.Model.MainModel.ConnectionStringResponse;
import com.cyrobex.shortages.Model.MainModel.ErrorResponse;
import com.cyrobex.shortages.Model.MainModel.GetConsSubStations;
import com.cyrobex.shortages.Model.MainModel.GetItemStockforStore_pStrStoreCode;
import com.cyrobex.shortages.Model.MainModel.GetStoreList;
import com.cyrobex.shortages.Model.MainModel.ImageResponse;
import com.cyrobex.shortages.Model.MainModel.LoginResponse;
import com.cyrobex.shortages.Model.MainModel.SlectedCompanyList;
import com.cyrobex.shortages.Model.MainModel.ViewlistResponse;
import com.cyrobex.shortages.Model.RejectionReasons;
import com.cyrobex.shortages.Model.Shift;
import com.cyrobex.shortages.Model.SubmitItems;
import com.cyrobex.shortages.Model.ViewModel.AsssStations;
import com.cyrobex.shortages.Model.ViewModel.BodyParms;
import com.cyrobex.shortages.Model.ViewModel.GetAllAssyMachinesV1;
import com.cyrobex.shortages.Model.ViewModel.GetAssemblyLines;
import com.cyrobex.shortages.Model.ViewModel.GetMachineName;
import com.cyrobex.shortages.Model.ViewModel.GetPartDeatils;
import com.cyrobex.shortages.Model.ViewModel.SendBodyParamss;
import com.cyrobex.shortages.Model.ViewModel.SubStation;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ApiService {

    @GET("/api/SelectDate/SelectCompany")
    void getCompanyResponse(Callback<List<CompanyList>> companyResponse);

    /**
     * Takes a company code as pstrCoCode and returns that company's sites as SlectedCompanyList
     * entries.
     */
    @GET("/api/SelectDate/SelectSite")
    void getSitesd(@Query("pstrCoCode") String strCoCode,Callback<List<SlectedCompanyList>> sitesResponse);

    /**
     * Sends the company code, site code and integer pintPKId as query parameters on a POST with no
     * body; the reply is a single ConnectionStringResponse, not a list.
     */
    @POST("/api/SelectDate/SelectDateOk")
    void postCompanyResponse(@Query("pstrCoCode") String strCoCode,@Query("pstrSiteCode") String strSiteCode,@Query("pintPKId") int intPKId, Callback<ConnectionStringResponse> companyResponse);

    /**
     * The user code, password and device id go as query parameters, so they are part of the
     * request URL rather than a body.
     */
    @POST("/api/LogIn/Login")
    void postUserDetail(@Query("pstrUserCode") String strUsercode, @Query("pstrPassword") String strPassword, @Query("pstrDeviceId") String strDeviceId, Callback<LoginResponse> loginResponse);

    /**
     * Unlike getSitesd, this sends no company code.
     */
    @GET("/api/SelectDate/SelectSiteV1")
    void SelectSiteV1(Callback<List<SlectedCompanyList>> companyResponse);

    @GET("/api/SelectDate/SelectControl")
    void getAccounting(@Query("pstrSiteCode") String strSiteCode,Callback<List<AccountingResponse>> AccountingResponse);


    /**
     * The int parent station is always sent, since a primitive argument cannot be left out of the
     * query.
     */
    @GET("/api/FixtureCheckList/GetAssyStations")
    void getAssemblyStationResponse(@Query("pIntParentStation") int intParentStation,Callback<List<AsssStations>> AsssStations);

    /**
     * Rights come back as a list of ConnectionStringResponse, the same type used elsewhere for
     * single status replies.
     */
    @GET("/api/SelectDate/GetUserRights")
    void GetUserRights(@Query("pstrModuleCode") String pstrModuleCode,Callback<List<ConnectionStringResponse>> ConnectionStringResponse);

    /**
     * Sends no query parameters and no body.
     */
    @POST("/api/LogIn/LogOut")
    void LogOut(Callback<ConnectionStringResponse> ConnectionStringResponse);

    /**
     * The ChangePasswordResponse object here is the request body; the reply parses as
     * ConnectionStringResponse.
     */
    @POST("/api/LogIn/ChangePassword")
    void ChangePassword(@Body ChangePasswordResponse ChangePasswordResponse,Callback<ConnectionStringResponse> ConnectionStringResponse);

    @GET("/api/Supervisor/GetShift")
    void GetShift(Callback<List<Shift>> Shift);

    /**
     * Version details go as an AppUpdateBody request body, and the callback receives
     * AppUpdateResponse, whatever its parameter is named.
     */
    @POST("/api/LogIn/AppVersionCheck")
    void AppVersionCheck(@Body AppUpdateBody body,Callback<AppUpdateResponse> AsssStations);

    /**
     * This and getGetSafetyStoreList call different modules but share the GetStoreList type, so
     * both replies parse into the same fields.
     */
    @GET("/api/HouseKeepingCheckList/GetStoreList")
    void getGetStoreList(Callback<List<GetStoreList>>  GetStoreList);

    @GET("/api/SafetyCheckList/GetStoreList")
    void getGetSafetyStoreList(Callback<List<GetStoreList>>  GetStoreList);

    @GET("/api/FixtureCheckList/GetAllAssyMachinesV1")
    void GetAllAssyMachinesV1(@Query("pStrParentStoreCode") String pStrParentStoreCode,Callback<List<GetAllAssyMachinesV1>> GetAllAssyMachines);

    @GET("/api/AssyProduction/GetRejectionReasons")
    void GetRejectionReasons(Callback<List<RejectionReasons>> RejectionReasons);

    /**
     * The ASN number is sent as a String exactly as the caller formats it.
     */
    @GET("/api/MaterialInward/GetItemsFromASN")
    void GetItemsFromASN(@Query("pIntASNNo") String pIntASNNo, Callback<List<Asn_List_Records>> Asn_List_Records);

    /**
     * The date is a plain String that is sent unchanged, so its format is whatever the caller
     * builds.
     */
    @GET("/api/MaterialInward/GetASNNoList")
    void GetASNNoList(@Query("pdtDate") String pdtDate, Callback<List<ASNList>> ASNList);

    @GET("/api/MaterialInward/GetASNSupplierList")
    void GetASNSupplierList( Callback<List<ASNSupplierList>> ASNSupplierList);

    @GET("/api/MaterialInward/MaterialInwardDTView")
    void MaterialInwardDTView(@Query("pdtFromDate") String pdtFromDate,@Query("pdtToDate") String pdtToDate,@Query("pstrPartyCode") String pstrPartyCode, Callback<List<ViewEntrieslist>> ViewEntrieslist);

    /**
     * V1 adds a date range, store code and source to the status filter that GetQualityIssueRecords
     * takes on its own.
     */
    @GET("/api/Maintenance/GetQualityIssueRecordsV1")
    void GetQualityIssueRecordsV1(@Query("pdtFromDate") String pdtFromDate,@Query("pdtToDate") String pdtToDate,
                                  @Query("pstrStoreCode") String pstrStoreCode,@Query("pstrSource") String pstrSource,
                                  @Query("pStrStatus") String pStrStatus, Callback<List<ConcernPendingBody>> ViewEntrieslist);

    @GET("/api/Maintenance/GetQualityIssueRecords")
    void GetQualityIssueRecords(@Query("pStrStatus") String pStrStatus, Callback<List<ConcernPendingBody>> ViewEntrieslist);

    /**
     * Insert sends a ConcernInsertSendBody, while update sends a ConcernPendingBody, the type the
     * record lists return.
     */
    @POST("/api/Maintenance/QualityIssueInsert")
    void QualityIssueInsert(@Body ConcernInsertSendBody fixturebody, Callback<ConnectionStringResponse> body);

    @POST("/api/Maintenance/QualityIssueUpdate")
    void QualityIssueUpdate(@Body ConcernPendingBody fixturebody, Callback<ConnectionStringResponse> body);

    @GET("/api/ChieselTest/GetAssemblyLines")
    void GetAssemblyLines(@Query("pIntParentId") int pIntParentId,Callback<List<GetAssemblyLines>> GetAssemblyLines);

    /**
     * The method name differs from the path: GetPartDeatils requests GetOutputItems, whose rows
     * parse into GetPartDeatils, the type both list adapters display. GetStoreItems parses a
     * store's items into the same type.
     */
    @GET("/api/ChieselTest/GetOutputItems")
    void GetPartDeatils(@Query("pStrStoreCode") String pStrStoreCode,Callback<List<GetPartDeatils>> GetPartDeatils);
    @GET("/api/ChieselTest/GetStoreItems")
    void GetStoreItems(@Query("pStrStoreCode") String pStrStoreCode,Callback<List<GetPartDeatils>> GetPartDeatils);

    /**
     * Takes a batch date and a store code, and returns a single ErrorResponse rather than a list.
     */
    @GET("/api/Shortages/GetItemShortages")
    void GetItemShortages(@Query("pDtBatchDate") String pDtBatchDate,@Query("pStrStoreCode") String pStrStoreCode, Callback<ErrorResponse> ErrorResponse);

    /**
     * Both item searches take a store code and a search string and return ItemList entries.
     * GetWOSchdItems requests its own name, while GetItems requests the GetSchdItems path.
     */
    @GET("/api/Shortages/GetWOSchdItems")
    void GetWOSchdItems(@Query("pStrStoreCode") String pStrStoreCode,@Query("pStrSearch") String pStrSearch, Callback<List<ItemList>> ErrorResponse);

    @GET("/api/Shortages/GetSchdItems")
    void GetItems(@Query("pStrStoreCode") String pStrStoreCode,@Query("pStrSearch") String pStrSearch, Callback<List<ItemList>> ErrorResponse);

    /**
     * Sends no parameters; the reply type is ErrorResponse.
     */
    @GET("/api/Shortages/GetPDFFile")
    void GetPDFFile( Callback<ErrorResponse> ErrorResponse);
    /**
     * The SubmitItems object is posted as the body, and the reply uses ErrorResponse, as
     * GetItemShortages does.
     */
    @POST("/api/Shortages/GenerateShortages")
    void GenerateShortages(@Body SubmitItems ItemList, Callback<ErrorResponse> ErrorResponse);
    /**
     * The method name differs from the path: GetConsIssueEntry requests the tip alignment entry
     * list for a date range and a store.
     */
    @GET("/api/TipAlignment/GetTipAlignmentEntry")
    void GetConsIssueEntry(@Query("pDtFromDate") String pDtFromDate, @Query("pDtToDate") String pDtToDate,@Query("pStrStoreCode") String pStrStoreCode, Callback<List<ViewlistResponse>> ViewlistResponse);

    @GET("/api/InternalIssues/GetItemStockforStore")
    void GetItemStockforStore(@Query("pStrStoreCode") String pstrPartyCode, Callback<List<GetItemStockforStore_pStrStoreCode>> ViewEntrieslist);

    @POST("/api/TipAlignment/UpdateTipAlnItem")
    void UpdateTilAlnItem(@Body SendBodyParamss ViewlistResponse, Callback<ConnectionStringResponse> ConnectionStringResponse);

    /**
     * Uses both styles on one POST: the source and destination stores go in the URL, and the
     * BodyParms object goes in the body.
     */
    @POST("/api/InternalIssues/GenerateConsIssueEntry")
    void GenerateConsIssueEntry(@Query("pStrSourceStore") String strSourceStore,@Query("pStrDestStore") String strDestStore,@Body BodyParms ViewlistResponse, Callback<ConnectionStringResponse> ConnectionStringResponse);

    @GET("/api/InternalIssues/GetConsSubStations")
    void GetConsSubStations(@Query("pStrStoreCode") String pStrStoreCode, Callback<List<GetConsSubStations>> GetConsSubStations);

    /**
     * Two overloads share this path. With only a store code the reply parses into GetPartDeatils;
     * with an item code as well it parses into GetAllAssyMachinesV1. The overload chosen by the
     * arguments therefore decides how the same endpoint's JSON is read.
     */
    @GET("/api/InternalIssues/GetSubStations")
    void GetSubStations(@Query("pStrStoreCode") String pStrStoreCode, Callback<List<GetPartDeatils>> GetConsSubStations);

    @GET("/api/InternalIssues/GetSubStations")
    void GetSubStations(@Query("pStrStoreCode") String pStrStoreCode,@Query("pStrItemCode") String pStrItemCode, Callback<List<GetAllAssyMachinesV1>> GetConsSubStations);

    @GET("/api/InternalIssues/GetItemStockforStore")
    void GetItemStockforStore1(@Query("pStrStoreCode") String pStrStoreCode,@Query("pStrStationCode") String pStrStationCode, Callback<List<GetItemStockforStore_pStrStoreCode>> GetItemStockforStore_pStrStoreCode);

    /**
     * The check-out and check-in lists are each fetched per site code.
     */
    @GET("/api/HRMS/GetLocalODSecurityCheckOutList")
    void GetLocalODSecurityCheckOutList(@Query("pStrSiteCode") String pStrSiteCode, Callback<List<GetLocalODSecurityCheckOutList>> GetLocalODSecurityCheckOutList);

    @GET("/api/HRMS/GetLocalODSecurityCheckInList")
    void GetLocalODSecurityCheckInList(@Query("pStrSiteCode") String pStrSiteCode, Callback<List<GetLocalODSecurityCheckInList>> GetLocalODSecurityCheckInList);

    @GET("/api/HRMS/GetSites")
    void GetSites(Callback<List<GetSitesHrms>> GetSitesHrms);

    /**
     * Check-out sends app type, document number, site and destination site, while check-in needs
     * only document number and site.
     */
    @POST("/api/HRMS/UpdateLocalODSecurityCheckOut")
    void UpdateLocalODSecurityCheckOut(@Query("pStrAppType") String pStrAppType,@Query("pStrDocNo") String pStrDocNo,@Query("pStrSiteCode") String pStrSiteCode,@Query("pStrToSiteCode") String pStrToSiteCode, Callback<ConnectionStringResponse> GetGetStoreList);

    @POST("/api/HRMS/UpdateLocalODSecurityCheckIn")
    void UpdateLocalODSecurityCheckIn(@Query("pStrDocNo") String pStrDocNo,@Query("pStrSiteCode") String pStrSiteCode, Callback<ConnectionStringResponse> GetGetStoreList);

    /**
     * The method named ChildPartNo requests GetBOMPlainList for one item code.
     */
    @GET("/api/Maintenance/GetBOMPlainList")
    void ChildPartNo(@Query("pStrItemCode") String pStrItemCode,Callback<List<ChildPartNo>> ChildPartNo);

    /**
     * Fetches one image by its int key, as a single ImageResponse.
     */
    @GET("/api/Maintenance/GetQualityIssueImage")
    void GetQualityIssueImage(@Query("pIntPKId") int pIntPKId,Callback<ImageResponse> ImageResponse);

    /**
     * A separate GetSubStations path under TipAlignment, keyed by station code and returning
     * SubStation entries.
     */
    @GET("/api/TipAlignment/GetSubStations")
    void GetTipSubStations(@Query("pStrStationCode") String pStrStationCode,Callback<List<SubStation>> SubStation);

    /**
     * The quality status reads all take the same keys: date, store code, int shift number and item
     * code. QualityStatusSelect and QualityStatus_Select differ only in their path.
     */
    @GET("/api/Quality/QualityStatusSelect")
    void QualityStatusSelect(@Query("pDtDate") String pDtDate, @Query("pStrStoreCode") String pStrStoreCode,
                             @Query("pIntShiftNo") int pIntShiftNo, @Query("pStrItemCode") String pStrItemCode, Callback<List<BodyQualityStatusEntry>> Bodyparams);

    /**
     * Verify sends the same four keys plus a remark as query parameters on a POST with no body.
     */
    @POST("/api/Quality/QualityStatusVerify")
    void QualityStatusVerify(@Query("pDtDate") String pDtDate, @Query("pStrStoreCode") String pStrStoreCode,
                             @Query("pIntShiftNo") int pIntShiftNo, @Query("pStrItemCode") String pStrItemCode,@Query("pStrRemark") String pStrRemark, Callback<ConnectionStringResponse> Bodyparams);

    @GET("/api/Quality/QualityStatusPendingForVerification")
    void QualityStatusPendingForVerification(@Query("pDtDate") String pDtDate, @Query("pStrStoreCode") String pStrStoreCode,
                                             @Query("pIntShiftNo") int pIntShiftNo, @Query("pStrItemCode") String pStrItemCode, Callback<List<BodyQualityStatusEntry>> Bodyparams);

    /**
     * The entry goes as a BodyQualityStatusEntry body, the same type the quality status reads
     * return.
     */
    @POST("/api/Quality/QualityStatusEntry")
    void QualityStatusEntry(@Body BodyQualityStatusEntry fixturebody, Callback<ConnectionStringResponse> ConnectionStringResponse);

    @GET("/api/Quality/QualityStatus_Select")
    void QualityStatus_Select(@Query("pDtDate") String pDtDate, @Query("pStrStoreCode") String pStrStoreCode,
                             @Query("pIntShiftNo") int pIntShiftNo, @Query("pStrItemCode") String pStrItemCode, Callback<List<BodyQualityStatusEntry>> Bodyparams);

    /**
     * Filters the machine list by the two string values given.
     */
    @GET("/api/DieSettingChkList/GetMachineList")
    void GetMachineList(@Query("pStrScheduleFilter") String pStrScheduleFilter,@Query("pStrPSOrAssy") String pStrPSOrAssy, Callback<List<GetMachineName>> MachineName);

}
