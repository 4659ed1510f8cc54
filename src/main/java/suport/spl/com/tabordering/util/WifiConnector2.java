/*
 * Drives a network receipt printer through the WifiCommunication SDK on port 9100. The SDK reports
 * link events to mHandler, which keeps isConnect and connFlag and starts or interrupts
 * revMsgThread. That thread polls bytes sent back by the printer and posts them to the same
 * handler for a paper check. print() works only after the handler has seen code 0, then sends
 * command bytes, the ticket text in GBK, a closing byte sequence, and closes the link.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hoin.wfsdk.WifiCommunication;

import es.dmoral.toasty.Toasty;

public class WifiConnector2 {

	public WifiCommunication wfComm = null;
	int connFlag;
	public boolean isConnect = false;
	Context context;
	
	/**
	 * 打印机返回命令的标识值
	 * */
	private static final int WFPRINTER_REVMSG = 6;
		/**
		 * Code 0 marks the link up and starts the reader thread; codes 1, 2 and 4 mark it down,
		 * with 1 and 4 also interrupting the reader and 4 showing a toast.
		 */
		private final Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
					switch (msg.what) {
			case 0:
				connFlag = 0;
				isConnect = true;
				
							 //开启打印机返回数据解析线程
							revThred = new revMsgThread();
							revThred.start();
				break;
			case 1:
				isConnect = false;
				try{
									// If code 0 never arrived, revThred is still null and the
									// resulting exception is swallowed here.
									revThred.interrupt();
								}
								catch(Exception e){
									
								}
				break;
			case 2:
						isConnect=false;
						connFlag = 0;
				break;
			case 4:
						connFlag = 0;
						isConnect = false;
										Toasty.info(context, "Send Data Failed,please reconnect", Toast.LENGTH_SHORT).show();
									 	 try{
													revThred.interrupt();													
											}
											catch(Exception e){
												
											}
				break;
				
							//打印机返回实时值解析
			case WFPRINTER_REVMSG:
							  //进入此条件，说明打印机实时状态值为缺纸情况
							if(((byte)Integer.parseInt(msg.obj.toString())>>6&0x0001)==1){
									  Toasty.info(context, "The printer has no paper", Toast.LENGTH_SHORT).show();
								}  
				        break;
				}
		}
	};

	public WifiConnector2(Context context,String IP) {
		super();

		this.context = context;
		// The SDK is given mHandler, so its link events arrive in handleMessage; isConnect stays
		// false until code 0 comes.
		wfComm = new WifiCommunication(mHandler);
		wfComm.initSocket(IP, 9100);
		
	}



	public boolean print(String ticker){
        
         if(isConnect){
        		            
        	// The buffer is reused: in the first send index 3 is still 0, so four bytes go out,
        	// and later writes overwrite every index.
        	byte[] sendbyte = new byte[4];
        	sendbyte[0] = 0x10;
			sendbyte[1] = 0x04;
			sendbyte[2] = 0x04;
			wfComm.sndByte(sendbyte);
			sendbyte[0] = 0x1b;
			sendbyte[1] = 0x42;
			sendbyte[2] = 0x04;
			sendbyte[3] = 0x01;
			wfComm.sndByte(sendbyte);
		
				                   
            try{
            	Thread.sleep(50);
            }
            catch(InterruptedException e){
            	e.printStackTrace();
            }
            
			wfComm.sendMsg(ticker, "GBK");
			
			sendbyte[0] = 0x1d;
			sendbyte[1] = 0x56;
			sendbyte[2] = 66;
			sendbyte[3] = 90;
			wfComm.sndByte(sendbyte);
			
			wfComm.close();
            return true;
        	
        }else{
        	return false;
        }
        
    }
    
    /**
	 * 打印机返回数据解析线程
	 * */
		class revMsgThread extends Thread{
			@Override
			public void run(){
					try{
							 int revInt = -1;
						     Message msg = new Message();
						     while(true){
										   revInt = wfComm.revByte();
		
										  if(revInt!=-1){
						       				  // A fresh message is taken from the handler for each
						       				  // byte, since a sent message belongs to the queue
						       				  // until it is handled.
						       				  msg = mHandler.obtainMessage(WFPRINTER_REVMSG);
										      msg.obj  =  revInt;
										      mHandler.sendMessage(msg);
										  } 
						       		 Thread.sleep(20);
						      }
					}catch(InterruptedException e){
						e.printStackTrace();
					} 
			}
		}
	
    	protected revMsgThread revThred;
		
}
