// Stand-in for the host framework: copies marked values into a target component.
package com.tridium.sys.transfer;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public final class TransferStrategy
{
  public static TransferStrategy make(int op, Mark mark, BComponent target, BComponent params, Context cx)
  {
    return new TransferStrategy(mark, target, cx);
  }
  private TransferStrategy(Mark mark, BComponent target, Context cx) { this.mark = mark; this.target = target; this.cx = cx; }

  public void transfer() { mark.copyTo(target, cx); }

  private final Mark mark;
  private final BComponent target;
  private final Context cx;
}
