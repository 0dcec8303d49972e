/*
 * Turns app entities into printer models. toPrintLabel passes a label entity's fields to
 * Waybill.create. buildPrintData fills a WaybillDetail from an order detail with labelled Chinese
 * text lines, fee totals and a QR image. Several WaybillDetail fields carry text unrelated to
 * their names; for example, pickupStation holds the insured value and expectedArrivalDate holds
 * the refund amount. The QR bitmap is created once and shared by every later result.
 */
package com.alsalio.ktms.util.http;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.alsalio.ktms.activity.main.home.bill.PayType;
import com.alsalio.ktms.config.ConfigLoader;
import com.alsalio.ktms.entity.bill.detail.OrderDetailResultEntity;
import com.alsalio.ktms.entity.order.CargoEntity;
import com.alsalio.ktms.entity.print.PrintLabelEntity;
import com.alsalio.ktms.util.CollectTypeUtil;
import com.alsalio.printer.WaybillDetail;
import com.alsalio.printer.Waybill;
import com.ralretia.util.DateFormatter;
import com.ralretia.util.Validators;

import java.util.ArrayList;
import java.util.List;

public class PrintDataMapper {
	
	/**
	 * 转换为打印标签数据
	 * @param input		输入
	 * @param count		数量
	 */
	public static Waybill toPrintLabel(PrintLabelEntity input, int count) {
		// Null input gives null. count is passed unchanged as the first argument to
		// Waybill.create.
		if (input == null) {
			return null;
		}
		
		// 发货联 is a fixed copy label; every other argument comes straight from the entity.
		return Waybill.create(count,
				input.companyName,
				"发货联",
				input.orderNo,
				input.startCityName,
				input.endCityName,
				input.startContact,
				input.endContact,
				input.orderInfo,
				input.billInfo,
				input.makeBillInfo,
				input.pageCount,
				input.takeAndGive);
	}
	
	/**
	 * Created lazily and held for the life of the class, so every WaybillDetail built refers to
	 * the same Bitmap.
	 */
	private static Bitmap qrBitmap;
	
	//单据
	public static WaybillDetail buildPrintData(OrderDetailResultEntity input) {
		if (input == null) {
			return null;
		}
		WaybillDetail ret = new WaybillDetail();
		// Both transferIn and order are required; without either one, null is returned and the new
		// object is discarded.
		if (input.transferIn == null ||input.order == null) {
			return null;
		}
		//抬头
		ret.title = input.transferIn.getTargetStation();
		//提货联号码
		ret.waybillNo = input.order.getNumber();
		//货物列表
		List<CargoEntity> cargos = input.cargo;
		if (cargos != null) {
			ret.goodsList = new ArrayList<WaybillDetail.Goods>();
			for (int i = 0; i < cargos.size(); i++) {
				CargoEntity c = cargos.get(i);				
				// A zero or missing quantity leaves the value after 数量： blank. For example,
				// quantity 5 with overpack 箱 gives 数量：5箱.
				int quantity = integerToIntOrZero(c.getQuantity());
				String overpack = c.getOverpack();
				String numText = "数量：" + (quantity > 0 ? (quantity + (Validators.isEmpty(overpack) ? "" : overpack)) : "");
				// Weight and volume are printed only when positive; for example, weight 1.5 gives
				// 重量：1.5 吨.
				double weightNum = c.getWeight() == null ? 0 : c.getWeight();
				String weightText = "重量：" + (weightNum > 0 ? weightNum + " 吨 " : "");
				double volumeNum = c.getVolume() == null ? 0 : c.getVolume();
				String volumeText = "体积：" + (volumeNum > 0 ? volumeNum + " 方" : "");
				// Reads the same list as cargos, by index.
				String title = "货物名称：" + nullToEmpty(input.cargo.get(i).getName());
				WaybillDetail.Goods good = new WaybillDetail.Goods(title, numText, weightText, volumeText);
				ret.goodsList.add(good);
			}
		}
		//出发城市 -> 到达城市
		ret.routeFrom = input.order.getSourceDistrictName();
		ret.routeTo = input.order.getTargetDistrictName();
		
		ret.senderName = "发货人：" + nullToEmpty(input.order.getConsignerName());
		ret.senderPhone = "电话：" + nullToEmpty(input.order.getConsignerPhone());
		ret.senderAddress = "地址：" + nullToEmpty(input.order.getConsignerAddress());
		ret.receiverName = "收货人：" + nullToEmpty(input.order.getConsigneeName());
		ret.receiverPhone = "电话：" + nullToEmpty(input.order.getConsigneePhone());
		ret.receiverAddress = "地址：" + nullToEmpty(input.order.getConsigneeAddress());
		ret.remark = "备注：" + nullToEmpty(input.order.getRequirements());
		// The order must carry a creation time, because getCreated() is dereferenced without a
		// check; the same value is formatted again for the issue date.
		ret.arrivalCity = "日期：" + DateFormatter.formatMillis(input.order.getCreated().longValue(), "yyyy-MM-dd");
		// A missing receipt count prints as 0.
		ret.returnReceipt = String.valueOf(integerToIntOrZero(input.order.getReceiptNumber()));
		//送货方式
		ret.deliveryMode = input.order.getNeedDelivery() ? "送货" : "自提";
		//运费为各项费用之和
		ret.paymentNote = "运费：" + (doubleToIntOrZero(input.transferIn.getFreight()) + doubleToIntOrZero(input.transferIn.getDeliverCharges())
				+ doubleToIntOrZero(input.transferIn.getRebate()) + doubleToIntOrZero(input.transferIn.getPickupCharges())) + " 元";
		// The insured value goes into pickupStation, and the insurance fee into
		// pickupStationPhone; both are truncated to whole yuan.
		ret.pickupStation = "保价：" + doubleToIntOrZero(input.transferIn.getInsurancePrice()) + " 元";
		ret.pickupStationPhone = "保费：" + doubleToIntOrZero(input.transferIn.getInsuranceFee()) + "元";
		ret.paymentMethod = PayType.getPayNameWithStatu(input.transferIn.getPaymentType());
		// The collection amount, its type label and its service fee occupy the pickup and delivery
		// station fields.
		ret.pickupStationAddress = "代收货款：" + doubleToIntOrZero(input.order.getPaymentCollect()) + "元";
		ret.deliveryStation = "代收方式：" + CollectTypeUtil.getCollectTypeName(input.transferIn.getCollectType());
		// Only this fee keeps its decimals, because it uses doubleToString; a null fee leaves the
		// amount blank.
		ret.deliveryStationPhone = "代收服务费：" + doubleToString(input.transferIn.getCollectFee()) + "元";
		// Each amount is truncated to int before summing. Unlike the 运费 total, the deduction also
		// includes the collection fee and the insurance fee. Example: collection 500, freight
		// 100.8, delivery 20, pickup 0, collection fee 5, rebate 0 and insurance fee 3 give 500 -
		// 128 = 372.
		int refundAmount = doubleToIntOrZero(input.order.getPaymentCollect())
				- ((doubleToIntOrZero(input.transferIn.getFreight()) + doubleToIntOrZero(input.transferIn.getDeliverCharges())
						+ doubleToIntOrZero(input.transferIn.getPickupCharges())) + doubleToIntOrZero(input.transferIn.getCollectFee())
						+ doubleToIntOrZero(input.transferIn.getRebate()) + doubleToIntOrZero(input.transferIn.getInsuranceFee()));

		// A positive difference prints as 返还金额 with 应付金额 0. Otherwise the shortfall is negated
		// into 应付金额; for example, -40 prints 返还金额 0 and 应付金额 40.
		ret.expectedArrivalDate = "返还金额：" + (refundAmount > 0 ? refundAmount : 0) + " 元";
		ret.expectedDeliveryDate = "应付金额：" + (refundAmount <= 0 ? (0 - refundAmount) : 0) + " 元";
		
		// 配置读取
		ret.extraLines = ConfigLoader.printComment;
		// The service line is a fixed text, not taken from the order.
		ret.servicePhone = "示例物流 http://www.logistics.example";
		// Encoded on first use at 320 by 320. If encoding throws, qrBitmap stays null, this result
		// has no image, and the next call tries again.
		if (qrBitmap == null) {
			try {
				qrBitmap = com.google.zxing.client.android.encoding.EncodingHandler.createQRCode("http://m.logistics.example/", 320, 320);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
		ret.image = qrBitmap;
		// A missing employee name leaves only the 开票人： label.
		ret.claim = "开票人：" + nullToEmpty(input.employeeName);
		ret.claimAmount = "开票日期：" + DateFormatter.formatMillis(input.order.getCreated().longValue(), "yyyy-MM-dd HH:mm");
		return ret;
	}

	private static int doubleToIntOrZero(Double d) {
		// The cast truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3; null becomes 0.
		return (int) (d == null ? 0 : d);
	}

	private static int integerToIntOrZero(Integer i) {
		return (i == null ? 0 : i);
	}

	private static String doubleToString(Double d) {
		// Keeps Java's double text, so 5.0 prints as 5.0; null gives an empty string.
		return d == null ? "" : String.valueOf(d);
	}

	private static String nullToEmpty(String v) {
		return v == null ? "" : v;
	}
}
