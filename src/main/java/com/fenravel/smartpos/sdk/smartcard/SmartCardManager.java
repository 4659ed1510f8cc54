/*
 * Provides one shared manager that finds a USB smart card reader by vendor and product ID, opens
 * it through the amlib HardwareInterface and wraps it in an amlib Reader for slot selection, power
 * control, ATR, protocol, serial number and APDU exchange. The manager-level checks in the public
 * card operations require a successful init first, tested through the static initFlag, and throw
 * SCR_ERR_NO_INIT otherwise. deinit closes the Reader and interface and clears the flag so init
 * can run again. Failed Reader calls are rethrown as SmartPosException carrying the Reader's own
 * return code.
 */
package com.fenravel.smartpos.sdk.smartcard;

import amlib.ccid.Reader;
import amlib.hw.HWType;
import amlib.hw.HardwareInterface;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.fenravel.smartpos.sdk.AbstractDevice;
import com.fenravel.smartpos.sdk.SmartPosException;

/**
 * 智能卡管理类
 *
 *
 * */

public class SmartCardManager extends AbstractDevice {
    /** T0协议 */
    public static final int PROTOCOL_T0 = 0;
    /** T1协议 */
    public static final int PROTOCOL_T1 = 1;

    /**
     * Manager-level codes for SmartPosException; their values overlap the SCR_ERR_CODE_* set (1 is
     * both SCR_ERR_INIT and SCR_ERR_CODE_TRANSMIT_ERROR, 5 both SCR_ERR_PARAM and
     * SCR_ERR_CODE_NO_CARD), so the number alone does not tell a caller which one occurred.
     */
    public static final int SCR_ERR_INIT = 1;
    public static final int SCR_ERR_DEINIT = 2;
    public static final int SCR_ERR_NO_INIT = 3;
    public static final int SCR_ERR_ALREADY_INIT = 4;
    public static final int SCR_ERR_PARAM = 5;

    /**
     * Compared against Reader results; powerOn, powerOff, getProtocol, getSN and sendAPDU rethrow
     * any non-zero result unchanged, and deinit keeps retrying close while it returns CMD_BUSY.
     */
    public static final int SCR_ERR_CODE_SUCCESSFUL = 0;
    public static final int SCR_ERR_CODE_TRANSMIT_ERROR = 1;
    public static final int SCR_ERR_CODE_CMD_FAIL = 2;
    public static final int SCR_ERR_CODE_CMD_BUSY = 3;
    public static final int SCR_ERR_CODE_NOT_SUPPORT = 4;
    public static final int SCR_ERR_CODE_NO_CARD = 5;
    public static final int SCR_ERR_CODE_MEM_ERROR = 6;
    public static final int SCR_ERR_CODE_TIMEOUT = 7;
    public static final int SCR_ERR_CODE_INVALID_PARAMETER = 8;
    public static final int SCR_ERR_CODE_NOT_INITIALIZED = 9;
    public static final int SCR_ERR_CODE_PBOC_FAIL = 16;

    /** USB权限广播的Action */
    private static final String ACTION_USB_PERMISSION = "com.fenravel.smartpos.sdk.smartcard.USB_PERMISSION";
    private static final String TAG = "SmartCardManager";
    /**
     * Set only at the very end of a successful init and cleared by deinit even when cleanup
     * throws.
     */
    private static boolean initFlag = false;
    private static SmartCardManager sInstance = null;
    /* Alcor Hardware Library */
    /** USB设备管理 */
    private UsbManager mManager;
    /** USB设备 */
    private UsbDevice mUsbDev;
    /** 设备接口 */
    private HardwareInterface mMyDev;
    private Context mContext;
    private Reader mReader;

    private SmartCardManager() {

    }

    /**
     * Lazily creates the single instance under the class lock so concurrent first calls get the
     * same object; the other methods take no lock.
     */
    public static SmartCardManager getInstance() {
        synchronized(SmartCardManager.class) {
            if (sInstance == null)
                sInstance = new SmartCardManager();

            return sInstance;
        }
    }

    /**
     * 初始化
     * @param context
     * @return 成功返回支持的逻辑通道个数，否则抛出异常
     * @throws SmartPosException
     */
    public int init(Context context) throws SmartPosException {

        int slotCount = 0;
        boolean bDevRequested = false;

        // A second init without deinit is rejected before any field is touched.
        if (initFlag)
            throw new SmartPosException(SCR_ERR_ALREADY_INIT);

        try {
            this.mContext = context;

            mMyDev = new HardwareInterface(HWType.eUSB);
            mMyDev.setLog(this.mContext, false, 0);
            mManager = (UsbManager)mContext.getSystemService(Context.USB_SERVICE);			// 获取USB设备

            // Only the first matching device is used; permission is requested through a broadcast
            // PendingIntent with ACTION_USB_PERMISSION and the loop stops at that device.
            for (UsbDevice device : mManager.getDeviceList().values()) {		// 循环枚举，若有一个Alcor的读卡器USB，则中断
                if (isAlcorReader(device)) {
                    PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
                    mManager.requestPermission(device, mPermissionIntent);
                    bDevRequested = true;
                    mUsbDev = device;
                    break;
                }
            }

            // This throw is inside the try, so the catch below logs it and rethrows a fresh
            // SCR_ERR_INIT.
            if (!bDevRequested) // 未找到智能卡设备
                throw new SmartPosException(SCR_ERR_INIT);

            // 打开智能卡设备
            if (!mMyDev.Init(mManager, mUsbDev)) {
                // Releases what was opened before reporting failure; the exception thrown here is
                // likewise caught, logged and replaced by a new SCR_ERR_INIT.
                if (mMyDev != null) {
                    mMyDev.Close();
                }
                if (mReader != null) {
                    mReader.destroy();
                }
                throw new SmartPosException(SCR_ERR_INIT);
            }

            // Every later card operation goes through this Reader, which wraps the interface
            // opened just above.
            mReader = new Reader(mMyDev);

            // Product IDs 0x9522, 0x9525 and 0x9526 report two slots and the other accepted IDs
            // one; for example product 0x9540 returns 1.
            if (mUsbDev.getProductId() == 0x9522 || mUsbDev.getProductId() == 0x9525
                    || mUsbDev.getProductId() == 0x9526)
                slotCount = 2;
            else
                slotCount = 1;
        } catch (Exception e) {
            // Any failure in the block ends here, so callers always see SCR_ERR_INIT and initFlag
            // stays false.
            Log.d(TAG, "init err:" + e.getMessage());
            throw new SmartPosException(SCR_ERR_INIT);
        }

        initFlag = true;
        return slotCount;
    }

    /**
     * 反初始化
     */
    public void deinit() {
        try {
            if (mReader != null) {
                // Spins with no delay or limit while the reader reports CMD_BUSY; any other
                // result, success or failure, ends the loop.
                while (mReader.close() == SCR_ERR_CODE_CMD_BUSY) {

                }
            }
            // Order is close Reader, close interface, then destroy Reader; each step is skipped
            // when its object is null.
            if (mMyDev != null) {
                mMyDev.Close();
            }
            if (mReader != null) {
                mReader.destroy();
            }
        } catch (Exception e) {
            Log.d(TAG, "deinit err:" + e.getMessage());
        }

        // Fields keep their old objects until the next init replaces them.
        initFlag = false;
    }

    /**
     * 选择逻辑通道
     * @param slotId 通道号
     * @throws SmartPosException
     */
    public void selectSlot(int slotId) throws SmartPosException {
        if (!initFlag)
            throw new SmartPosException(SCR_ERR_NO_INIT);

        // The range is fixed at 0 to 1 and not checked against the slot count init returned, so 1
        // passes on a single-slot reader.
        if (slotId < 0 || slotId > 1)
            throw new SmartPosException(SCR_ERR_PARAM);

        if (mReader != null)
            mReader.setSlot((byte)slotId);
    }

    /**
     * 上电
     * @throws SmartPosException
     */
    public void powerOn() throws SmartPosException {
        int ret;
        if (!initFlag)
            throw new SmartPosException(SCR_ERR_NO_INIT);

        // A slot reported empty, or a status query that fails, stops power-on with
        // SCR_ERR_CODE_NO_CARD.
        if (getSlotStatus() == SCR_ERR_CODE_NO_CARD)
            throw new SmartPosException(SCR_ERR_CODE_NO_CARD);

        if (mReader != null) {
            ret = mReader.setPower(1);
            if (ret != SCR_ERR_CODE_SUCCESSFUL)
                throw new SmartPosException(ret);
        }
    }

    /**
     * 断电
     * @throws SmartPosException
     */
    public void powerOff() throws SmartPosException {
        int ret;
        if (!initFlag)
            throw new SmartPosException(SCR_ERR_NO_INIT);

        // The same presence check runs before power-off, so powering off fails once the card is
        // reported gone.
        if (getSlotStatus() == SCR_ERR_CODE_NO_CARD)
            throw new SmartPosException(SCR_ERR_CODE_NO_CARD);

        if (mReader != null) {
            ret = mReader.setPower(0);
            if (ret != SCR_ERR_CODE_SUCCESSFUL)
                throw new SmartPosException(ret);
        }
    }

    /**
     * 获取复位应答ATR
     * @return 成功返回ATR，失败返回null，否则抛出异常
     * @throws SmartPosException
     */
    public byte[] getATR() throws SmartPosException {
        if (!initFlag)
            throw new SmartPosException(SCR_ERR_NO_INIT);

        // Stays null when mReader is null; otherwise getAtr's result is returned with no status
        // check.
        byte[] ret = null;
        if (mReader != null) {
            ret = mReader.getAtr();
        }
        return ret;
    }

    /**
     * 获取卡当前使用通信协议
     * @return 0代表T0协议，1代表T1协议，否则抛出异常
     * @throws SmartPosException
     */
    public int getProtocol() throws SmartPosException {
        if (!initFlag)
            throw new SmartPosException(SCR_ERR_NO_INIT);

        int ret;
        if (mReader != null) {
            byte[] pProtocol = new byte[1];
            ret = mReader.getProtocol(pProtocol);
            if (ret != SCR_ERR_CODE_SUCCESSFUL) {
                // Logs both the return code and the Reader's command fail code in hex before
                // rethrowing.
                Log.e(TAG, "getProtocol fail: " + Integer.toString(ret) + "(" + Integer.toHexString(mReader.getCmdFailCode()) + ")");
                throw new SmartPosException(ret);
            }

            // Maps the reader's protocol byte: 0x01 gives PROTOCOL_T0 (0), 0x02 gives PROTOCOL_T1
            // (1), any other value gives -1 instead of an exception.
            if (pProtocol[0] == 0x01)
                ret = PROTOCOL_T0;
            else if (pProtocol[0] == 0x02)
                ret = PROTOCOL_T1;
            else
                ret = -1;
        } else
            ret = -1;

        return ret;
    }

    /**
     * 获取卡序列号
     * @return 成功返回获取到的SN，若返回null说明卡不支持SN获取，否则抛出异常
     * @throws SmartPosException
     */
    public byte[] getSN() throws SmartPosException {
        if (!initFlag)
            throw new SmartPosException(SCR_ERR_NO_INIT);

        int ret;
        byte[] data = null;
        if (mReader != null) {
            byte[] dataLen = new byte[1];
            // dataLen is in and out: it passes the 0x20 (32) byte capacity and receives the actual
            // length, so if the reader writes 8 the caller gets an 8-byte array.
            dataLen[0] = 0x20;
            byte[] tempData = new byte[dataLen[0]];
            ret = mReader.getSN(tempData, dataLen);
            if (ret == SCR_ERR_CODE_SUCCESSFUL) {
                data = new byte[dataLen[0]];
                System.arraycopy(tempData, 0, data, 0, data.length);
            } else {
                Log.d(TAG, "getSN fail: (" + Integer.toHexString(mReader.getCmdFailCode()) + ")");
                throw new SmartPosException(ret);
            }
        }
        // Null only when mReader is null; a failed read throws instead.
        return data;
    }

    /**
     * 数据传输
     * <p>输出数据长度最大支持300Bytes，不支持超长传输</p>
     * @param apdu 待发数据
     * @return 成功返回APDU应答，否则抛出异常
     * @throws SmartPosException
     */
    public byte[] sendAPDU(byte[] apdu) throws SmartPosException {
        if (!initFlag)
            throw new SmartPosException(SCR_ERR_NO_INIT);

        int ret;
        byte[] data = null;
        if (mReader != null) {
            // The response buffer is fixed at 300 bytes and atr_len receives the actual length; a
            // 2-byte status-word reply becomes a 2-byte array.
            byte[] atr = new byte[300];
            int[] atr_len = new int[1];

            // apdu.length is read directly, so a null apdu throws NullPointerException before the
            // Reader is called.
            if ((ret = (mReader.transmit(apdu, apdu.length, atr, atr_len))) == SCR_ERR_CODE_SUCCESSFUL) {
                data = new byte[atr_len[0]];
                System.arraycopy(atr, 0, data, 0, data.length);
            } else {
                Log.e(TAG, "Fail to Send APDU: " + Integer.toString(ret) + "(" + Integer.toHexString(mReader.getCmdFailCode()) + ")");
                throw new SmartPosException(ret);
            }
        }

        return data;
    }
    private boolean isAlcorReader(UsbDevice device) {
        // Accepts only vendor 0x058F with one of six product IDs; any other device is skipped by
        // init.
        if (device.getVendorId() == 0x058F) {    //VID 0x58F判断
            if (device.getProductId() == 0x9540 || device.getProductId() == 0x9560 || device.getProductId() == 0x9520
                    || device.getProductId() == 0x9522 || device.getProductId() == 0x9525
                    || device.getProductId() == 0x9526)
                return true;
        }
        return false;
    }

    private int getSlotStatus() {
        // Starts at NO_CARD so a failed query or any exception, including a null mReader, counts
        // as no card.
        int ret = SCR_ERR_CODE_NO_CARD;
        byte[] status = new byte[1];

        // A successful call with any status other than 2 counts as a card present.
        try {
            // 卡槽状态为2时表示无卡
            if ((mReader.getCardStatus(status) == SCR_ERR_CODE_SUCCESSFUL) &&
                    (status[0] != 2))
                ret = SCR_ERR_CODE_SUCCESSFUL;
        } catch (Exception e) {
            Log.d(TAG, "getSlotStatus err:" + e.getMessage());
        }

        return ret;
    }
}
