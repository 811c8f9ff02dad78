/*
 * Wraps one seckill handler: getSeckillList sets paging and commits, and callers read results from
 * the handler itself.
 */
package com.mivolor.mama.model;

import com.mivolor.mama.net.cmd.CmdSeckill;
import com.mivolor.mama.net.http.NetHandler;

public class SeckillModel extends JsonModel<NetHandler> {

	private CmdSeckill seckill = new CmdSeckill();

	public SeckillModel(){

		addData(seckill);
	}

	public void getSeckillList(boolean refresh, int page){
		seckill.cmd(refresh, page);
		seckill.commit(true);
	}

	public CmdSeckill getCmdSeckill(){
		return seckill;
	}
}
